package livemapper

import android.content.res.Resources

class LiveResourceProvider(
    resources: Resources,
)
