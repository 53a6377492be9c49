/*
 * Registers the use cases as Koin factories, so every injection builds a new one. Each get() is
 * resolved by type from the other loaded modules when the factory runs, and fails at that moment
 * if no definition of that type exists.
 */
package app.di2

import br.com.velrerix.domain.usecase.cell.AddNewMemberToCellUseCase
import br.com.velrerix.domain.usecase.cell.GetNomenclatureValueUseCase
import br.com.velrerix.domain.usecase.home.GetShortcutsUseCase
import br.com.velrerix.domain.usecase.home.HomeUseCase
import br.com.velrerix.domain.usecase.launched_feature.GetAppNewsUseCase
import br.com.velrerix.domain.usecase.launched_feature.GetPanelNewsUseCase
import br.com.velrerix.domain.usecase.user.GetUserUseCase
import br.com.velrerix.domain.usecase.user.UpdateUserUseCase
import feelingusecase.FeelingScheduler
import feelingusecase.NotificationSchedulerGateway
import feelingusecase.NotificationUseCase
import org.koin.dsl.module
import profile.GetMenuProfileUseCase
import shareusecase.ShareUseCase

val useCaseModule = module {
    factory { HomeUseCase(get()) }
    factory { ShareUseCase(get()) }
    factory { GetUserUseCase(get()) }
    // Takes three injected dependencies, each found by its constructor parameter's type.
    factory { UpdateUserUseCase(get(), get(), get()) }
    // These use cases take no dependencies, so Koin only calls their constructors.
    factory { GetAppNewsUseCase() }
    factory { GetPanelNewsUseCase() }
    factory { NotificationSchedulerGateway() }
    factory { NotificationUseCase(get()) }
    factory { FeelingScheduler() }
    factory { GetNomenclatureValueUseCase() }
    factory { GetShortcutsUseCase(get()) }
    factory { AddNewMemberToCellUseCase(get()) }
    factory { GetMenuProfileUseCase(get()) }
}
