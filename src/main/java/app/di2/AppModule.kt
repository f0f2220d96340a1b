/*
 * Declares the app's Koin dependency graph by adding, to a Module passed in, one binding per type
 * or per type-and-name pair. Each binding pairs the type in angle brackets with a definition
 * object that Koin runs to build the instance. Factory bindings run that definition on every
 * lookup, and single bindings run it once and then reuse the result. The repository and request
 * types are mostly factories. Firebase references, FirebaseAuth, SharedPreferences, Retrofit
 * clients, API services and the download helpers are singles, and several of these share a type,
 * so only named qualifiers tell them apart.
 */
package app.di2

import app.garvario.GarvaRioFlagRequest
import app.garvario.GarvaRioRepository
import app.garvario.GarvaRioRequest
import app.garvario.GarvaRioService
import app.ads.triton.TapOnDemandApi
import app.download.dialog.DownloadDialogProvider
import app.dialogs2.FragmentDialogHelper
import app.download2.DownloadServiceProvider
import app.download4.SERDownloadManager
import app.login.CloudFuncsApi
import app.login.LoginRepository
import app.login.LoginService
import app.login.SendMailRepository
import app.news.NewsDetailRequest
import app.news.NewsService
import app.news.RelatedNewsRequest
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
import app.splash2.SplashResponseCallback
import app.splash2.SplashService
import app.videodetail.VideoApi
import app.videodetail.VideoInfoCallback
import app.content.repository.ContentRepository
import app.consent2.RetryOnServerErrorInterceptor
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
import org.koin.android.ext.koin.androidApplication
import org.koin.core.module.Module
import org.koin.core.qualifier.named
import com.google.firebase.auth.FirebaseAuth
import android.content.SharedPreferences
import retrofit2.Retrofit

/**
 * As a function from Module to Unit, the object can be passed wherever a module body is expected.
 * It keeps no state and only adds definitions when it is invoked.
 */
object AppModule : (Module) -> kotlin.Unit {
    override fun invoke(module: Module) {
        // apply makes each factory and single call below register on the passed module. Nothing is
        // built here, only declared, and links between definitions are resolved at lookup time, so
        // the order of these lines does not decide what gets injected.
        module.apply {
            // A factory builds a fresh instance on every injection, so callers never share state.
            // Each definition's result must be a subtype of the type in angle brackets.
            factory<AppPreferences>(definition = PreferencesRepositoryFactory)
            // Definition names often do not describe the bound type; for example,
            // FirebaseRepoFactory backs LoginRepository. To find what a caller receives, search by
            // the bracketed type, not by the definition name.
            factory<PrefsEditor>(definition = OldPreferencesFactory)
            factory<ConfigFetch>(definition = SplashFactoryDefinition)
            factory<SingleFetch>(definition = BrandRepositoryDefinition)
            factory<ReportListLoader>(definition = MusicPreferencesFactory)
            factory<LoginRepository>(definition = FirebaseRepoFactory)
            factory<SendMailRepository>(definition = UserRepositoryFactory)
            factory<AttachRsRepository>(definition = LoginRepositoryFactory)
            factory<PreferencesRepository>(definition = QjFactory)
            factory<MessageListLoader>(definition = StationsRepositoryFactory2)
            factory<StatusFetch>(definition = CurrentProgramFactory)
            factory<ArrayListLoader>(definition = ComponentsRefFactory)
            // A single runs its definition once, on first request, and every later injection gets
            // that same object, so any state it holds is shared by all callers.
            single<ProfileSync>(definition = DataProfileFactory)
            single<SettingsRequest>(definition = DataProfileRepositoryFactory)
            factory<ConfigRequest>(definition = ProfilePreferencesFactoryDefinition)
            factory<FilteredListLoader>(definition = MusicHomeFactoryDefinition)
            factory<ProfileLoader>(definition = ProfileSettingsFactoryDefinition)
            factory<UserProfileRequest>(definition = ProfileSettingsFactory)
            factory<SettingsLoader>(definition = PlatformProfileFactory)
            factory<TokenRequest>(definition = ProfileRepositoryDefinition)
            factory<ItemListFetch>(definition = AvatarRepositoryDefinition)
            factory<CachedObjectLoader>(definition = PlaylistRepositoryDefinition)
            factory<ItemListRequest>(definition = PodcastDetailRepoFactory)
            factory<ObjectLoader>(definition = TypeNewsRepoFactory)
            factory<FeatureFetch>(definition = EventTypeRepositoryDefinition)
            factory<PlaylistListRequest>(definition = PodcastHomeRepositoryDefinition)
            factory<ConfigLoader>(definition = NumberOfProgramsCountDefinition)
            factory<ConsentAckFetch>(definition = WiPreferencesFactory)
            factory<MapLoader>(definition = WiMyPreferencesFactory)
            factory<AdsSettingsFetch>(definition = AdvertisingSourceFactory)
            factory<AdFetch>(definition = ConfigSourceFactory)
            factory<StationAdsLoader>(definition = NewsSourceFactory)
            factory<ItemListLoader>(definition = SignalsSourceFactory)
            factory<ContentRepository>(definition = WalkthroughFactory)
            factory<SearchResultCallbackAdapter>(definition = SearchResultCallbackAdapterFactory)
            factory<GarvaRioRepository>(definition = GarvaRioRepositoryFactory)
            factory<NewsDetailRequest>(definition = ConfigFactory)
            factory<DownloadServiceProvider>(definition = PresenterFactory)
            factory<AudiosRepository>(definition = RegisterFactoryDefinition)
            factory<AudioDetailRepository>(definition = AuthTokenLoaderFactory)
            factory<RelatedNewsRequest>(definition = ProfileRepositoryFactory)
            factory<AuthTokenRepository>(definition = AuthTokenDefinition)
            factory<RegisterRepository>(definition = ProfileUseCaseDefinition)
            factory<CheckSubscriptionRequest>(definition = ProgramsDefinition)
            factory<MailUnregisterRequest>(definition = PlayerUseCaseFactory)
            factory<UnregisterStatusRequest>(definition = FavoritesRepoFactory)
            // Unlike the factory bindings around it, this is a single, so every caller asking for
            // CachedFetch gets one shared instance.
            single<CachedFetch>(definition = NumberOfProgramsRepositoryDefinition)
            factory<StringLoader>(definition = StationsPreferencesDefinition)
            factory<CountryListFetch>(definition = WiFirebaseFactory)
            factory<SettingsStore>(definition = StationsRepositoryFactory)
            factory<NotificationsLoader>(definition = StationsSourceFactory)
            factory<SplashResponseCallback>(definition = ContentSyncFactory)
            factory<VideoInfoCallback>(definition = CategoryRepositoryFactory)
            factory<GarvaRioRequest>(definition = GarvaRioSourceFactory)
            factory<GarvaRioFlagRequest>(definition = GarvaRioFactory)
            // All of these share the type DatabaseReference, so only the qualifier tells them apart.
            // An injection must pass the identical named(...) string, and an unqualified
            // get<DatabaseReference>() matches none of them in this module.
            single<DatabaseReference>(named("splash_ref"), definition = SplashImageReference)
            // Each qualifier here must be unique within the type. Reusing one of these strings for
            // another DatabaseReference would clash with the existing binding instead of adding a
            // new one.
            single<DatabaseReference>(named("walkthrough_ref"), definition = WalkthroughSettingsProvider)
            single<DatabaseReference>(named("brand_ref"), definition = BrandCountriesFetcher)
            single<DatabaseReference>(named("number_of_programs_rep"), definition = ConstantsSettingsProvider)
            single<DatabaseReference>(named("music_preferences_ref"), definition = OnboardingImagesRefDefinition)
            // BrandCountriesRefDefinition also backs music_home_ref and podcast_home_rep. Each
            // single is separate, so the definition runs once per name, and editing it changes all
            // three references.
            single<DatabaseReference>(named("stations_ref"), definition = BrandCountriesRefDefinition)
            single<DatabaseReference>(named("signals_ref"), definition = BrandCountriesFirebaseFetcher)
            // FirebaseDatabaseReferenceDefinition backs seven qualifiers: current_program_ref,
            // components_ref, platform_profile_ref, type_playlist_rep, podcast_detail_rep,
            // type_news_rep and type_event_rep. The same code runs for each name, so a change to
            // it affects every one of them.
            single<DatabaseReference>(named("current_program_ref"), definition = FirebaseDatabaseReferenceDefinition)
            single<DatabaseReference>(named("components_ref"), definition = FirebaseDatabaseReferenceDefinition)
            // FirebaseDatabaseRefDefinition is a different object from
            // FirebaseDatabaseReferenceDefinition, even though the names differ by only a few
            // letters.
            single<DatabaseReference>(named("data_profile_ref"), definition = FirebaseDatabaseRefDefinition)
            single<DatabaseReference>(named("platform_profile_ref"), definition = FirebaseDatabaseReferenceDefinition)
            single<DatabaseReference>(named("music_home_ref"), definition = BrandCountriesRefDefinition)
            single<DatabaseReference>(named("podcast_home_rep"), definition = BrandCountriesRefDefinition)
            single<DatabaseReference>(named("type_playlist_rep"), definition = FirebaseDatabaseReferenceDefinition)
            single<DatabaseReference>(named("podcast_detail_rep"), definition = FirebaseDatabaseReferenceDefinition)
            single<DatabaseReference>(named("type_news_rep"), definition = FirebaseDatabaseReferenceDefinition)
            single<DatabaseReference>(named("type_event_rep"), definition = FirebaseDatabaseReferenceDefinition)
            single<DatabaseReference>(named("preferences_profile_ref"), definition = FirebaseDatabaseProvider)
            single<DatabaseReference>(named("avatar_profile_ref"), definition = AvatarImagesProvider)
            single<DatabaseReference>(named("advertising_ref"), definition = BrandCountriesSingle)
            // FirebaseDatabaseSingleton and FirebaseDatabaseSingleton2 are two distinct
            // definitions, one for garvario_ref and one for firebase_database.
            single<DatabaseReference>(named("garvario_ref"), definition = FirebaseDatabaseSingleton)
            single<DatabaseReference>(named("firebase_database"), definition = FirebaseDatabaseSingleton2)
            single<FirebaseAuth>(definition = FirebaseAuthSingleton)
            // This is the only unqualified SharedPreferences, so a plain get<SharedPreferences>()
            // returns this one. The four named ones below are reached only by their exact
            // qualifier.
            single<SharedPreferences>(definition = SharedPreferencesSingleton)
            // The qualifier strings do not line up with the definition names. For example,
            // "preferences" comes from OldAppPreferencesProvider, and "old_app_preferences" comes
            // from DefaultPreferencesProvider, so go by the string.
            single<SharedPreferences>(named("preferences"), definition = OldAppPreferencesProvider)
            single<SharedPreferences>(named("old_app_preferences"), definition = DefaultPreferencesProvider)
            single<SharedPreferences>(named("shared_preferences"), definition = PushCountryPreferencesProvider)
            single<SharedPreferences>(named("old_app_shared_preferences"), definition = BrandCountriesProvider)
            // The Retrofit service interfaces from here on are bound without qualifiers, and each
            // service type appears only once, so a plain get of the interface resolves without
            // ambiguity.
            single<SplashService>(definition = RetrofitServiceDefinition)
            single<LoginService>(definition = LoginRetrofitServiceDefinition)
            single<SubscriptionService>(definition = LoginApiDefinition)
            single<RegisterService>(definition = LoginRetrofitServiceSingle)
            // Retrofit itself is bound only under names in this module, so an unqualified
            // get<Retrofit>() finds no match. Any definition needing a specific client must ask
            // for it with the matching named(...) string.
            single<Retrofit>(named("login_register_retrofit"), definition = CrmRetrofitDefinition)
            single<CloudFuncsApi>(definition = CloudFunctionsDefinition)
            single<Retrofit>(named("cloud_funcs_user_retrofit"), definition = CloudFunctionsRetrofit)
            single<SearchService>(definition = SearchApiFactory)
            single<Retrofit>(named("search_retrofit"), definition = CardsRetrofit)
            single<GarvaRioService>(definition = AvailabilityApiDefinition)
            single<Retrofit>(named("availability_retrofit"), definition = AuthenticatedApiClientDefinition)
            single<TapOnDemandApi>(definition = TapOnDemandApiDefinition)
            // ApiClientDefinition also backs autonomous_communities_retrofit. These are two
            // separate singles, so the definition runs once for each name and yields two instances
            // unless the definition itself returns a shared object.
            single<Retrofit>(named("tap_on_demand_retrofit"), definition = ApiClientDefinition)
            single<AudiosApi>(definition = AudiosApiDefinition)
            single<AudioDetailApi>(definition = AudiosApiProvider)
            // get_audios_retrofit is the only named Retrofit between the AudiosApi and
            // AudioDetailApi bindings and the VideoApi binding. Which clients those APIs use is
            // decided inside their definitions, not by the order of these lines.
            single<Retrofit>(named("get_audios_retrofit"), definition = ApiRetrofitDefinition)
            single<VideoApi>(definition = NewsDetailRetrofitDefinition)
            single<NewsService>(definition = NewsDetailApiFactory)
            single<Retrofit>(named("news_detail_retrofit"), definition = MobilityRetrofit)
            single<Retrofit>(named("autonomous_communities_retrofit"), definition = ApiClientDefinition)
            single<Retrofit>(named("local_stations_retrofit"), definition = RetrofitClientProvider)
            single<AuthTokenService>(definition = AuthTokenApiProvider)
            single<Retrofit>(named("auth_token_retrofit"), definition = RetrofitServiceProvider)
            // One unqualified Retrofit.Builder is shared by every caller that asks for a Builder,
            // rather than each caller getting a new one.
            single<Retrofit.Builder>(definition = RetrofitBuilderProvider)
            // A single interceptor instance is handed to every client or definition that requests
            // RetryOnServerErrorInterceptor.
            single<RetryOnServerErrorInterceptor>(definition = RetryOnServerErrorInterceptorSingleton)
            // ServiceLocatorProvider backs SERDownloadManager as a single, so the whole app works
            // with one download manager object.
            single<SERDownloadManager>(definition = ServiceLocatorProvider)
            single<DownloadDialogProvider>(definition = DownloadDialogProviderSingleton)
            // The lambda's result type, FragmentDialogHelper, becomes the bound type.
            // androidApplication() needs the Android context to have been given to Koin at
            // startup, or the lookup fails when this single is first built. The
            // ForegroundActivityTracker is created inline and not registered, so it is reachable
            // only through this helper.
            single { FragmentDialogHelper(app.dialogs2.ForegroundActivityTracker(androidApplication())) }
        }
    }
}
