/*
 * Builds a PlaylistListRequest over the DatabaseReference bound as podcast_home_rep, resolving
 * that reference from Koin on each call.
 */
package app.di2

import com.google.firebase.database.DatabaseReference

import org.koin.core.definition.Definition
import org.koin.core.qualifier.named
import app.remote.PlaylistListRequest

val PodcastHomeRepositoryDefinition: Definition<PlaylistListRequest> = {
    val ref = get<DatabaseReference>(qualifier = named("podcast_home_rep"))
    PlaylistListRequest(ref)
}
