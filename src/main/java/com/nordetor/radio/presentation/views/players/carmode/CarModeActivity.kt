package com.nordetor.radio.presentation.views.players.carmode

import adapters.ActionClickListener
import android.os.Bundle
import androidx.appcompat.app.AppCompatActivity
import app.carmode.args.CarModeActivityArgs
import app.items.AudioListItem
import coil.load
import com.nordetor.radio.databinding.ActivityCarModeBinding
import com.nordetor.radio.presentation.views.players.video.VideoPlayerViewEntry
import org.koin.androidx.viewmodel.ext.android.viewModel

/**
 * Car mode screen: the item it was opened for (CarModeActivityArgs), with its title, subtitle and
 * image, and a play control that plays it through CarModeViewModel (ActionClickListener).
 */
class CarModeActivity : AppCompatActivity() {
    val viewModelLazy: Lazy<CarModeViewModel> = viewModel()

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        val binding = ActivityCarModeBinding.inflate(layoutInflater)
        setContentView(binding.root)
        val item = (CarModeActivityArgs.fromBundle(intent.extras!!).entry as VideoPlayerViewEntry.VideoCarMode).video
        val (title, subtitle, image) = when (item) {
            is AudioListItem.ItemsAudioViewEntity -> Triple(item.titleItem, item.subtitle, item.urlImg)
            is AudioListItem.ItemsPlaylistViewEntity -> Triple(item.titleItem, item.subtitle, item.urlImg)
            is AudioListItem.ItemsPodcastDetailViewEntity -> Triple(item.titleItem, item.subtitle, item.urlImg)
            is AudioListItem.ItemsStreamingViewEntity -> Triple(item.titleItem, item.subtitle, item.urlImg)
            else -> Triple("", "", "")
        }
        binding.carModeTitleTv.text = title
        binding.carModeSubtitleTv.text = subtitle
        binding.carModeImageIv.load(image)
        binding.carModePlayIv.setOnClickListener(ActionClickListener(this, item, 3))
        // Unknown while the tapped item is being handed to the player; Hidden once that is done.
        viewModelLazy.value.transitions.observe(this) { binding.carModePlayIv.isEnabled = it !is CarModeState.Unknown }
    }
}
