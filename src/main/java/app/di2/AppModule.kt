package app.di2

import app.garvario.GarvaRioApi
import app.garvario.GarvaRioFlagRequest
import app.garvario.GarvaRioRequest
import app.garvario.GarvaRioService
import app.auth.AuthSession
import app.auth.AuthStore
import app.dialogs.DownloadDialogProvider
import app.dialogs2.FragmentDialogHelper
import app.download2.DownloadServiceProvider
import app.login.CloudFuncsApi
import app.login.LoginRepository
import app.login.LoginService
import app.login.SendMailRepository
import app.news.NewsDetailRequest
import app.news.NewsService
import app.news.RelatedNewsRequest
import app.preferences.PreferencesStore
import app.remote.AdFetch
import app.remote.AdsSettingsFetch
import app.remote.AppPreferences
import app.remote.ArrayListLoader
import app.remote.CachedFetch
import app.remote.CachedObjectLoader
import app.remote.ConfigFetch
import app.remote.ConfigLoader
import app.remote.ConfigRequest
import app.remote.ConsentAckFetch
import app.remote.CountryListFetch
import app.remote.FeatureFetch
import app.remote.FilteredListLoader
import app.remote.ItemListFetch
import app.remote.ItemListLoader
import app.remote.ItemListRequest
import app.remote.MapLoader
import app.remote.MessageListLoader
import app.remote.NotificationsLoader
import app.remote.ObjectLoader
import app.remote.PlaylistListRequest
import app.remote.PrefsEditor
import app.remote.ProfileLoader
import app.remote.ProfileSync
import app.remote.ReportListLoader
import app.remote.SettingsLoader
import app.remote.SettingsRequest
import app.remote.SettingsStore
import app.remote.SingleFetch
import app.remote.StationAdsLoader
import app.remote.StatusFetch
import app.remote.StringLoader
import app.remote.TokenRequest
import app.remote.UserProfileRequest
import app.search.data.SearchResultCallbackAdapter
import app.search.data.SearchService
import app.di2.ServiceLocatorProvider
import app.di2.AppPreferencesProvider
import app.splash2.SplashResponseCallback
import app.splash2.SplashService
import app.stations.AutonomousCommunitiesApi
import app.stations.LocalStationsApi
import app.videodetail.VideoApi
import app.videodetail.VideoInfoCallback
import app.walkthrough.WalkthroughService
import app.audios.AudiosApi
import audios.AudiosRepository
import audiodetail.AudioDetailApi
import audiodetail.AudioDetailRepository
import com.nordetor.radio.data.entities.authtoken.AuthTokenRepository
import com.nordetor.radio.data.entities.authtoken.AuthTokenService
import register.AttachRsRepository
import register.PreferencesRepository
import register.RegisterRepository
import register.RegisterService
import unregister.CheckSubscriptionRequest
import unregister.MailUnregisterRequest
import unregister.SubscriptionService
import unregister.UnregisterStatusRequest
import com.google.firebase.database.DatabaseReference
import org.koin.core.module.Module
import org.koin.core.qualifier.named
import com.google.firebase.auth.FirebaseAuth
import android.content.SharedPreferences
import retrofit2.Retrofit

/**
 * Being a (Module) -> Unit, this object has the same shape as Koin's module declaration lambda, so
 * it can be passed wherever such a lambda is expected.
 */
object AppModule : (Module) -> kotlin.Unit {
    override fun invoke(module: Module) {
        // Registration order carries no meaning. Koin runs each lambda only when the type is first
        // requested, so a definition may depend on one declared further down.
        module.apply {
            // A factory builds a fresh instance on every injection, so callers never share state.
            // Each lambda's result must be a subtype of the type in angle brackets.
            factory<AppPreferences> { PreferencesRepositoryFactory() }
            factory<PrefsEditor> { OldPreferencesFactory() }
            factory<ConfigFetch> { app.di2.SplashFactoryDefinition() }
            factory<SingleFetch> { BrandRepositoryDefinition() }
            factory<ReportListLoader> { app.di2.MusicPreferencesFactory() }
            factory<LoginRepository> { app.di2.FirebaseRepoFactory() }
            factory<SendMailRepository> { app.di2.UserRepositoryFactory() }
            factory<AttachRsRepository> { app.di2.LoginRepositoryFactory() }
            factory<PreferencesRepository> { app.di2.user.RegisterPreferencesFactory() }
            factory<MessageListLoader> { app.di2.StationsRepositoryFactory2() }
            factory<StatusFetch> { app.di2.CurrentProgramFactory() }
            factory<ArrayListLoader> { app.di2.ComponentsRefFactory() }
            // Unlike the factories around it, this is built once on first request and reused for
            // the life of the Koin container. Any state it keeps is seen by every consumer.
            single<ProfileSync> { app.di2.DataProfileFactory() }
            // This is also a single, so every consumer of SettingsRequest shares one instance.
            single<SettingsRequest> { app.di2.DataProfileRepositoryFactory() }
            factory<ConfigRequest> { app.di2.ProfilePreferencesFactoryDefinition() }
            // MusicHomeFactoryDefinition is also bound below as the "music_home_ref" single. The
            // two registrations yield separate objects, and this one is rebuilt on each injection.
            factory<FilteredListLoader> { app.di2.MusicHomeFactoryDefinition() }
            factory<ProfileLoader> { app.di2.ProfileSettingsFactoryDefinition() }
            factory<UserProfileRequest> { app.di2.ProfileSettingsFactory() }
            factory<SettingsLoader> { app.di2.PlatformProfileFactory() }
            factory<TokenRequest> { app.di2.ProfileRepositoryDefinition() }
            factory<ItemListFetch> { app.di2.AvatarRepositoryDefinition() }
            factory<CachedObjectLoader> { app.di2.PlaylistRepositoryDefinition() }
            factory<ItemListRequest> { app.di2.PodcastDetailRepoFactory() }
            factory<ObjectLoader> { app.di2.TypeNewsRepoFactory() }
            factory<FeatureFetch> { app.di2.EventTypeRepositoryDefinition() }
            factory<PlaylistListRequest> { app.di2.PodcastHomeRepositoryDefinition() }
            factory<ConfigLoader> { app.di2.NumberOfProgramsCountDefinition() }
            factory<ConsentAckFetch> { app.di2.user.ConsentAckFactory() }
            factory<MapLoader> { app.di2.user.MapLoaderFactory() }
            factory<AdsSettingsFetch> { app.di2.AdvertisingSourceFactory() }
            factory<AdFetch> { app.di2.ConfigSourceFactory() }
            factory<StationAdsLoader> { app.di2.NewsSourceFactory() }
            factory<ItemListLoader> { app.di2.SignalsSourceFactory() }
            factory<WalkthroughService> { app.di2.WalkthroughFactory() }
            factory<SearchResultCallbackAdapter> { app.di2.music.SearchResultAdapterFactory() }
            factory<GarvaRioApi> { app.di2.user.GarvaRioApiFactory() }
            factory<NewsDetailRequest> { app.di2.ConfigFactory() }
            factory<DownloadServiceProvider> { app.di2.PresenterFactory() }
            factory<AuthStore> { app.di2.AuthTokenFactory() }
            factory<AuthSession> { app.di2.AuthRepositoryFactoryDefinition() }
            factory<AudiosRepository> { app.di2.RegisterFactoryDefinition() }
            factory<AudioDetailRepository> { app.di2.AuthTokenLoaderFactory() }
            factory<RelatedNewsRequest> { app.di2.ProfileRepositoryFactory() }
            factory<AuthTokenRepository> { app.di2.AuthTokenDefinition() }
            factory<RegisterRepository> { app.di2.ProfileUseCaseDefinition() }
            factory<CheckSubscriptionRequest> { app.di2.ProgramsDefinition() }
            factory<MailUnregisterRequest> { app.di2.PlayerUseCaseFactory() }
            factory<UnregisterStatusRequest> { app.di2.FavoritesRepoFactory() }
            // This is a single among factories, so one CachedFetch instance is shared by all
            // consumers.
            single<CachedFetch> { app.di2.NumberOfProgramsRepositoryDefinition() }
            // StationsPreferencesDefinition is also registered as the "stations_ref" single. That
            // cached object and the one built here are distinct.
            factory<StringLoader> { StationsPreferencesDefinition() }
            factory<app.music.MusicRepository> { MusicRepositoryFactory() }
            factory<CountryListFetch> { CountryListFactory() }
            factory<SettingsStore> { app.di2.StationsRepositoryFactory() }
            factory<NotificationsLoader> { app.di2.StationsSourceFactory() }
            factory<SplashResponseCallback> { app.di2.ContentSyncFactory() }
            factory<VideoInfoCallback> { app.di2.CategoryRepositoryFactory() }
            // GarvaRioSourceFactory also backs the "garvario_ref" single. A new object is made here
            // per request, while the single one is made once.
            factory<GarvaRioRequest> { app.di2.GarvaRioSourceFactory() }
            factory<GarvaRioFlagRequest> { app.di2.GarvaRioFactory() }
            // All of these share the type DatabaseReference, so only the qualifier tells them apart. An
            // injection must pass the identical named(...) string, and an unqualified get<DatabaseReference>()
            // matches none of them in this module.
            single<DatabaseReference>(named("splash_ref")) { app.di2.SplashImageReference() }
            single<DatabaseReference>(named("walkthrough_ref")) { app.di2.WalkthroughRef() }
            single<DatabaseReference>(named("brand_ref")) { app.di2.BrandCountriesFetcherRef() }
            single<DatabaseReference>(named("number_of_programs_rep")) { app.di2.NumberOfProgramsRepDefinition() }
            single<DatabaseReference>(named("music_preferences_ref")) { app.di2.music.MusicPreferencesRef() }
            single<DatabaseReference>(named("stations_ref")) { app.di2.StationsPreferencesDefinition() }
            single<DatabaseReference>(named("signals_ref")) { app.di2.music.SignalsRef() }
            single<DatabaseReference>(named("current_program_ref")) { app.di2.music.CurrentProgramRef() }
            single<DatabaseReference>(named("components_ref")) { app.di2.music.ComponentsRef() }
            single<DatabaseReference>(named("data_profile_ref")) { app.di2.user.DataProfileRef() }
            single<DatabaseReference>(named("platform_profile_ref")) { app.di2.user.PlatformProfileRef() }
            single<DatabaseReference>(named("music_home_ref")) { app.di2.MusicHomeFactoryDefinition() }
            single<DatabaseReference>(named("podcast_home_rep")) { app.di2.user.PodcastHomeRef() }
            single<DatabaseReference>(named("type_playlist_rep")) { app.di2.user.TypePlaylistRepDefinition() }
            single<DatabaseReference>(named("podcast_detail_rep")) { app.di2.user.PodcastDetailRef() }
            single<DatabaseReference>(named("type_news_rep")) { app.di2.user.TypeNewsRef() }
            single<DatabaseReference>(named("type_event_rep")) { app.di2.user.TypeEventRef() }
            single<DatabaseReference>(named("preferences_profile_ref")) { app.di2.user.PreferencesProfileRefDefinition() }
            single<DatabaseReference>(named("avatar_profile_ref")) { app.di2.AvatarImagesProvider() }
            single<DatabaseReference>(named("advertising_ref")) { app.di2.settings.AdvertisingRef() }
            single<DatabaseReference>(named("garvario_ref")) { app.di2.GarvaRioSourceFactory() }
            single<DatabaseReference>(named("firebase_database")) { app.di2.FirebaseDatabaseProvider2() }
            single<FirebaseAuth> { app.di2.FirebaseAuthSingleton() }
            single<PreferencesStore> { app.di2.SharedPreferencesSingleton() }
            // These four SharedPreferences singles differ only by name, so the string at the
            // injection site alone decides which one is received.
            single<SharedPreferences>(named("preferences")) { app.di2.OldAppPreferencesProvider() }
            single<SharedPreferences>(named("old_app_preferences")) { app.di2.DefaultPreferencesProvider() }
            single<SharedPreferences>(named("shared_preferences")) { app.di2.PushCountryPreferencesProvider() }
            single<SharedPreferences>(named("old_app_shared_preferences")) { app.di2.BrandCountriesProvider() }
            single<SplashService> { app.di2.SplashServiceDefinition() }
            single<LoginService> { app.di2.LoginRetrofitServiceSingle() }
            single<SubscriptionService> { app.di2.LoginApiDefinition() }
            single<RegisterService> { app.di2.LoginRetrofitServiceDefinition() }
            // Each Retrofit is a single keyed by its own name. Clients with different settings
            // stay apart, and each is built once.
            single<Retrofit>(named("login_register_retrofit")) { app.di2.CrmRetrofitDefinition() }
            single<CloudFuncsApi> { app.di2.CloudFunctionsDefinition() }
            single<Retrofit>(named("cloud_funcs_user_retrofit")) { app.di2.CloudFunctionsRetrofit() }
            single<SearchService> { app.di2.SearchApiFactory() }
            single<Retrofit>(named("search_retrofit")) { app.di2.CardsRetrofit() }
            single<GarvaRioService> { app.di2.AvailabilityApiDefinition() }
            single<Retrofit>(named("availability_retrofit")) { app.di2.AuthenticatedApiClientDefinition() }
            single<AudiosApi> { app.di2.AudiosApiProvider() }
            single<AudioDetailApi> { app.di2.AudioDetailApiProvider() }
            single<Retrofit>(named("get_audios_retrofit")) { app.di2.AudiosRetrofitProvider() }
            single<VideoApi> { app.di2.RetrofitServiceProvider() }
            single<NewsService> { app.di2.NewsDetailRetrofitDefinition() }
            single<Retrofit>(named("news_detail_retrofit")) { app.di2.MobilityRetrofit() }
            single<AutonomousCommunitiesApi> { app.di2.AutonomousCommunitiesApiDefinition() }
            single<Retrofit>(named("autonomous_communities_retrofit")) { app.di2.ApiClientDefinition() }
            single<LocalStationsApi> { app.di2.LocalStationsApiDefinition() }
            single<Retrofit>(named("local_stations_retrofit")) { app.di2.RetrofitClientProvider() }
            single<AuthTokenService> { app.di2.AuthTokenServiceProvider() }
            single<Retrofit>(named("auth_token_retrofit")) { app.di2.AuthTokenRetrofitProvider() }
            // This Builder is unqualified and shared by every get<Retrofit.Builder>().
            // Retrofit.Builder is mutable, so settings one consumer applies to it stay on it for
            // the next.
            single<Retrofit.Builder> { app.di2.RetrofitBuilderProvider() }
            // No type argument is given, so the definition is registered under the constructed
            // class itself. A lookup by any supertype will not find it.
            single { ServiceLocatorProvider() }
            single { AppPreferencesProvider() }
            single<DownloadDialogProvider> { app.di2.DownloadDialogProviderSingleton() }
            single { FragmentDialogHelper() }
        }
    }
}
