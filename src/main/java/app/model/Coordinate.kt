/*
 * Plain pair of integer height and width values, with no units or bounds enforced.
 */
package app.model

data class Coordinate(
    val height: Int,
    val width: Int
)
