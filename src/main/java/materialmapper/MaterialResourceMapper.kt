/*
 * Takes the app's Android Resources when constructed and declares no members of its own.
 */
package materialmapper

import android.content.res.Resources

class MaterialResourceMapper(
    resources: Resources,
)
