/*
 * ValueHolder around a nullable string, compared by content; a null value hashes to 0 and prints
 * as an empty string.
 */
package app.value

class StringValue(override val value: String?) : ValueHolder<String?> {
  override fun equals(other: Any?): Boolean {
    if (this === other) return true
    return other is StringValue && value == other.value
  }

  override fun hashCode(): Int = value?.hashCode() ?: 0

  override fun toString(): String = value.orEmpty()
}
