/*
 * Fetches the profile menu from the backend, letting its errors pass through.
 */
package profile

import app.data.BackendApi
import br.com.velrerix.domain.model.home.menu.Menu

class GetMenuProfileUseCase(private val api: BackendApi) {
    suspend operator fun invoke(): Menu = api.profileMenu()
}
