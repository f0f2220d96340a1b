/*
 * Loads a user's music profile and writes edited media lists back into it. The constructor
 * registers this object as the ProfileLoader's callback, so a loaded MusicProfileDataEntity or an
 * error reaches the ResultHolder listener through onValue or onError after fetch. Each save method
 * converts view entities to business items, then to LiveComponentsItem data. It then hands that
 * data to an UpdateTask built on a child of the ConfigRequest's reference, under the key "items".
 * The child path is read from the stored user id on every call.
 */
package app.feed

import java.util.concurrent.atomic.AtomicBoolean
import app.content.model.ErrorDataEntity
import app.content.model.MusicProfileDataEntity
import app.entity.ErrorBusinessEntity
import app.entity.LiveComponentsItemsBusinessEntity
import app.entity.MediaCollection
import app.items.AudioListItem.ItemsAudioViewEntity
import app.items.AudioListItem.ItemsPlaylistViewEntity
import app.items.AudioListItem.ItemsPodcastDetailViewEntity
import app.items.AudioListItem.ItemsPodcastViewEntity
import app.items.AudioListItem.ItemsVideoViewEntity
import app.content.model.LiveComponentsItem
import app.remote.ConfigRequest
import app.remote.ProfileLoader
import app.remote.ResponseHolder
import app.remote.UpdateTask

class ProfileMusicCallback(
    private val repository: ProfileLoader,
    private val repSet: ConfigRequest
) : ResultHolder<MediaCollection>(), ResponseHolder.Callback<Any?> {

    private val loading = AtomicBoolean(false)

    init {
        repository.setCallback(this)
    }

    fun fetch() = repository.fetch()

    fun saveAudios(audios: List<ItemsAudioViewEntity>) {
        val audioBusiness = LiveComponentsItemsBusinessEntity.buildBackItemsAudioViewEntity(audios);
        val result = LiveComponentsItem.buildBack(audioBusiness)

        val ref = repSet.reference

        // For user id u1, the child path is "users/u1/profile/music/audios/0". Only element 0 of
        // the audios node is targeted, and any user id returned, even an empty one, is
        // concatenated as is.
        val updateTask = UpdateTask(ref.child(
            "users/" + repSet.preferences.getUserId()
            + "/profile/music/audios/0"), repSet)
        updateTask.setValueAt(result, "items")
    }
    fun savePlaylists(playlist: List<ItemsPlaylistViewEntity>) {
        val audioBusiness = LiveComponentsItemsBusinessEntity.buildBackItemsPlaylistViewEntity(playlist);
        val result = LiveComponentsItem.buildBack(audioBusiness)

        val ref = repSet.reference

        // The segment here is the singular "playlist", unlike "audios" and "videos", and it must
        // match the node the profile is read from.
        val updateTask = UpdateTask(ref.child(
            "users/" + repSet.preferences.getUserId()
                    + "/profile/music/playlist/0"), repSet)
        updateTask.setValueAt(result, "items")
    }

    /**
     * Podcast detail entities go under the singular "podcast" segment, while
     * ItemsPodcastViewEntity lists are saved by savePrograms.
     */
    fun savePodcasts(podcasts: List<ItemsPodcastDetailViewEntity>) {
        val audioBusiness = LiveComponentsItemsBusinessEntity.buildBackItemsPodcastDetailViewEntity(podcasts);
        val result = LiveComponentsItem.buildBack(audioBusiness)

        val ref = repSet.reference

        val updateTask = UpdateTask(ref.child(
            "users/" + repSet.preferences.getUserId()
                    + "/profile/music/podcast/0"), repSet)
        updateTask.setValueAt(result, "items")
    }
    fun savePrograms(programs: List<ItemsPodcastViewEntity>) {
        val audioBusiness = LiveComponentsItemsBusinessEntity.buildBackItemsPodcastViewEntity(programs);
        val result = LiveComponentsItem.buildBack(audioBusiness)

        val ref = repSet.reference

        // Programs are ItemsPodcastViewEntity lists stored under "programs", element 0.
        val updateTask = UpdateTask(ref.child(
            "users/" + repSet.preferences.getUserId()
                    + "/profile/music/programs/0"), repSet)
        updateTask.setValueAt(result, "items")
    }

    fun saveVideos(videos: List<ItemsVideoViewEntity>) {
        val audioBusiness = LiveComponentsItemsBusinessEntity.buildBackItemsVideoViewEntity(videos);
        val result = LiveComponentsItem.buildBack(audioBusiness)

        val ref = repSet.reference

        // Videos use the same element-0 layout under "videos".
        val updateTask = UpdateTask(ref.child(
            "users/" + repSet.preferences.getUserId()
                    + "/profile/music/videos/0"), repSet)
        updateTask.setValueAt(result, "items")
    }

    override fun onError(data: ErrorDataEntity) {
        listener?.onError(ErrorBusinessEntity.build(data))

    }

    override fun onValue(data: Any?) {
        // The cast throws if the loader delivers null or a type other than MusicProfileDataEntity,
        // so the listener sees nothing in that case.
        data as MusicProfileDataEntity
        listener?.onValue(MediaCollection.build(data))

    }
}
