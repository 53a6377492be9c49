package profile

/** The signed-in person's profile: photo, how much of it is filled in, and whether data is pending. */
data class Profile(val photo: String?, val completion: Float, val pending: Boolean)
