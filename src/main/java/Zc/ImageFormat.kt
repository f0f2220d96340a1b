package Zc

/**
 * The sizes in which the home asks the image server for a picture, in pixels.
 */
enum class ImageFormat(val width: Int, val height: Int) {
    COVER_NEWS(1280, 720)
}
