/*
 * File id and name, both empty strings unless given.
 */
package upload

data class UploadedFile(val id: String = "", val name: String = "")
