/*
 * Runs one deferred action chosen by task, with arg1 and arg2 as that action's inputs. The actions
 * are font delivery, event dispatch, release notices, one-time slot provision, guarded work, or
 * showing a Base64 image. Each branch casts both arguments, so they must match the types the
 * chosen task expects, or run() throws ClassCastException.
 */
package ui.image

import android.graphics.Bitmap
import android.graphics.BitmapFactory
import android.graphics.Typeface
import android.util.Base64
import android.widget.ImageView

import app.imageloader.ImageUtils

import components.DeferredSlot

import com.prisaradio.replicapp.loscuarenta.R

import dispatch.EventDispatcher

import inject.ValueSource

import media.EventRelay

import request.ImageRequest

import transform.ImageTransformation

import util.Platform

import worker.TaskWorker

/**
 * Values 0 to 4 select fixed branches; any other value treats arg1 as Base64 image text and arg2
 * as the target ImageView.
 */
class TaskRunnable(
    val task: Int,
    val arg1: Any?,
    val arg2: Any?
) : Runnable {

    @Suppress("UNCHECKED_CAST")
    override fun run() {
        when(task){
            0->(arg1 as FontLoader.Callback).deliver(arg2 as Typeface?)
            // The pending event's first and second become the two dispatch arguments.
            1->(arg1 as EventDispatcher.PendingEvent).apply{(arg2 as EventDispatcher).dispatch(first, second)}
            2->(arg1 as EventRelay.Dispatcher).apply{
                val name = arg2 as String?
                val level = Platform.level
                listener.onReleased(name)
            }
            // The check makes a second call throw. The handler is taken and cleared, and the value
            // stored, under the slot's lock; the taken handler is then called outside it.
            3->(arg1 as DeferredSlot<Any?>).apply{
                val source = arg2 as ValueSource<Any?>
                check(value === DeferredSlot.EMPTY) { "provide() can be called only once." }
                val pending = synchronized(this) {
                    val tmp = handler
                    handler = null
                    value = source
                    tmp
                }
                pending.handle(source)
            }
            // Reports any exception from arg1 to the guard's owner, then rethrows it so the
            // failure still reaches the caller.
            4->(arg2 as TaskWorker.Callback).apply{
                try {
                    (arg1 as Runnable).run()
                } catch (e: Exception) {
                    (this as TaskWorker.Guard).owner.onError(e)
                    throw e
                }
            }
            else->{
                val base64 = arg1 as String
                val imageView = arg2 as ImageView
                // Invalid Base64, undecodable bytes, or a view not yet laid out with zero width or
                // height all make a step here throw, which falls to the placeholder.
                try {
                    val decodedString = Base64.decode(base64, Base64.NO_WRAP)
                    val decodedByte =
                        BitmapFactory.decodeByteArray(decodedString, 0, decodedString.size)
                    // Scaled to the view's current size, without filtering, before it goes to the
                    // loader with a fade-in and a transformation.
                    val scaledBitmap = Bitmap.createScaledBitmap(decodedByte, imageView.width, imageView.height, false)
                    val imageLoader = ImageUtils.getImageLoader(imageView.context)
                    val builder = ImageRequest.Builder(imageView.context)
                    builder.fadeIn()
                    builder.transformation(ImageTransformation())
                    builder.data = scaledBitmap
                    builder.target(imageView)
                    imageLoader.enqueue(builder.build())
                } catch (e: Exception) {
                    // Fall back to the default drawable when the encoded image can't be shown.
                    val placeholder: Int = R.drawable.ic_inicial
                    val imageLoader = ImageUtils.getImageLoader(imageView.context)
                    val builder = ImageRequest.Builder(imageView.context)
                    builder.data = placeholder
                    androidx.recyclerview.widget.d_2.f(builder, imageView, imageLoader)
                }
            }
        }
    }
}
