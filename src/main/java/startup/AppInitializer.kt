package startup

typealias AppInitializer<T> = androidx.startup.Initializer<T>
