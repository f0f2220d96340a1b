/*
 * Wires the app's object graph for the Koin dependency-injection library as three modules: data,
 * domain and ViewModel. The data module delegates its declarations to AppModule, and the other two
 * bind an interface or class key to a named definition value. Later lookups by type resolve
 * through these keys, either inside other definitions or from Android components that request a
 * ViewModel or a single. Definitions resolve lazily and across module boundaries, so all three
 * modules must be loaded into the same Koin application. A definition that asks for a type not
 * registered here or in AppModule fails at its first lookup, not when the modules load.
 */
package app.di2

import analytics2.AnalyticsTracker
import analytics2.DeviceInfoProvider
import analytics2.LiveComponentsExtractor
import app.analytics4.AnalyticsPresenter
import app.audios.AudiosRemoteDataSource
import app.auth.AuthTokenCallback
import app.auth3.LoginPresenter
import app.auth3.SendMailPresenter
import app.avatar.AvatarViewModel
import app.clicks.QuaveRexViewModel
import app.consent2.CountryGateLiveData
import app.consent2.RepCallbackLiveData
import app.consent2.SecondRepCallbackLiveData
import app.dialog.AltViewModelAdapter
import app.dialogs.LinkViewModel
import app.download.model.MyPodcastsViewModel
import app.download2.PlaybackTimer
import app.download3.SpaceDownloadViewModel
import app.errordialog.ErrorDialogViewModel
import app.favourites.FavouritesManager
import app.favourites.VotesStore
import app.feed.AdsRequestCallback
import app.feed.DetailCallback
import app.feed.HeaderSectionsCallback
import app.feed.ItemCallback
import app.feed.ListValueCallback
import app.feed.LiveStationsCallback
import app.feed.MapCallback
import app.feed.ObjectCallback
import app.feed.PagedListCallback
import app.feed.PreferencesManager
import app.feed.ProfileMusicCallback
import app.feed.ProgramCallback
import app.feed.ReorderedSectionsCallback
import app.feed.SectionCallback
import app.feed.SectionedListCallback
import app.feed.SimpleListCallback
import app.feed.SingleItemCallback
import app.feed.SingleValueCallback
import app.feed.SingleValueCallback2
import app.feed.StationCallback
import app.feed.StationCallbackWithSet
import app.feed.StringCallback
import app.feed.ValueCallback
import app.galrerel.model.CompassTracker
import app.home.viewmodel.AnalyticsViewModel
import app.home2.PlayerSessionCallback
import app.home2.StationSelectionViewModel
import app.media2.PlayerController
import app.mymusic.MyMusicViewModel
import app.parcel.LinkingViewModel
import app.privacy.model.PrivacyPreferencesViewModel
import app.profile.ProfileDataLoader
import app.profile.ProfileDataProvider
import app.register.callbacks.OnboardingFlowViewModel
import app.register.callbacks.OnboardingStateViewModel
import app.register.callbacks.PrivacyPolicyViewModel
import app.related.RelatedNewsCallback
import app.related.RepositoryRequest
import app.rep.AltRepresentationHolder
import app.rep.RepresentationHolder
import app.result.OneShotLiveData
import app.result.RepositoryLiveData
import app.search.navigation.HomeSearchViewModel
import app.search.navigation.SearchKeywordCallback
import app.settings.ConfigUpdateListener
import app.settings2.ContentListLiveData
import app.state.ConfirmViewModel
import app.station.list.StationListCallback
import app.ui.podcastsoffline.MyPodcastsOfflineViewModel
import app.ui2.InfoDialogViewModel
import app.validation.BlankChecker
import audios.GetAudiosCoroutine
import app.validation.ContinuationBase
import app.validation.EmailValidator
import app.video.VideoDetailCallback
import app.viewmodel.ViewModelAdapter
import com.google.firebase.analytics.FirebaseAnalytics
import com.nordetor.radio.remoteconfigs.RemoteConfig
import com.nordetor.radio.presentation.fakesplash.fakesplash.FakeSplashViewModel
import com.nordetor.radio.presentation.garvario.AlternativeHomeViewModel
import com.nordetor.radio.presentation.home.HomeViewModel
import com.nordetor.radio.presentation.home.live.LiveViewModel
import com.nordetor.radio.presentation.home.music.MusicViewModel
import com.nordetor.radio.presentation.home.podcast.PodcastViewModel
import com.nordetor.radio.presentation.home.podcast.detail.DetailPodcastViewModel
import com.nordetor.radio.presentation.login.loginrs.LoginRSViewModel
import com.nordetor.radio.presentation.login.loginuserpassword.LoginViewModel
import com.nordetor.radio.presentation.login.password.PasswordResetViewModel
import com.nordetor.radio.presentation.onboarding.countryselection.CountrySelectionViewModel
import com.nordetor.radio.presentation.profile.musicpodcast.MusicPodcastViewModel
import com.nordetor.radio.presentation.profile.mydata.MyDataViewModel
import com.nordetor.radio.presentation.profile.mydata.homepreferences.HomePreferencesViewModel
import com.nordetor.radio.presentation.profile.mydata.homepreferences.preferences.PreferencesViewModel
import com.nordetor.radio.presentation.profile.mydata.homepreferences.preferences.country.CountryViewModel
import com.nordetor.radio.presentation.profile.mydata.homepreferences.preferences.radiostations.RadioStationsViewModel
import com.nordetor.radio.presentation.profile.mydata.personaldata.PersonalDataViewModel
import com.nordetor.radio.presentation.profile.mydata.personaldata.password.PasswordChangeViewModel
import com.nordetor.radio.presentation.profile.mydata.personaldata.unregister.UnregisterViewModel
import com.nordetor.radio.presentation.profile.mydata.useravatar.UserAvatarViewModel
import com.nordetor.radio.presentation.register.RegisterViewModel
import com.nordetor.radio.presentation.register.ScreenCompleteViewModel
import com.nordetor.radio.presentation.search.SearchMusicViewModel
import com.nordetor.radio.presentation.search.SearchPodcastViewModel
import com.nordetor.radio.presentation.search.SearchQueryViewModel
import com.nordetor.radio.presentation.search.SearchReadViewModel
import com.nordetor.radio.presentation.search.SearchViewModel
import com.nordetor.radio.presentation.search.SearchWatchViewModel
import com.nordetor.radio.presentation.typeslivescomponents.event.TypeEventDetailViewModel
import com.nordetor.radio.presentation.typeslivescomponents.news.TypeNewsDetailViewModel
import com.nordetor.radio.presentation.typeslivescomponents.playlist.TypePlaylistViewModel
import com.nordetor.radio.presentation.unregisterconfirm.UnregisterConfirmViewModel
import com.nordetor.radio.presentation.views.players.carmode.CarModeViewModel
import com.nordetor.radio.presentation.views.players.maximized.MaximizedPlayerViewModel
import com.nordetor.radio.presentation.views.players.video.VideoPlayerViewModel
import com.nordetor.radio.presentation.walkthrough.WalkThroughViewModel
import platform.PlatformViewModel
import preferences.PreferenceCallback
import preferences.PreferenceUpdateCallback
import preferences.PreferencesListCallback
import repository.RepositoryHolder
import repository.RepositoryResultLiveData
import com.nordetor.radio.presentation.profile.mydata.homepreferences.preferences.newsletter.LiveViewModel as NewsletterViewModel
import com.nordetor.radio.presentation.profile.mydata.homepreferences.preferences.notifications.LiveViewModel as NotificationsViewModel
import anonymous.InitAnonymous
import managers.NetworkManager
import org.koin.android.ext.koin.androidContext
import org.koin.androidx.viewmodel.dsl.viewModel
import org.koin.core.module.Module
import org.koin.dsl.module

/**
 * Holds the three modules as vals of an object, so each module block runs once, on first access to
 * AppModules, and collects its definitions then. None of the bound instances are created at that
 * point; they are built only when first requested.
 */
object AppModules {

    /**
     * The data layer: repositories, loaders, Firebase references, preferences and Retrofit
     * services, declared in AppModule.
     */
    val dataModule: Module = module { AppModule(this) }

    /**
     * Every entry here is a factory, so each lookup builds a fresh instance and no state is shared
     * between callers. The generic argument is the lookup key. A consumer that asks for the
     * concrete class behind a definition instead of this interface or class finds no binding.
     */
    val domainModule: Module = module {
        // The bound type is set by the type argument, not by the definition value's name.
        // Registering another definition under ItemCallback, or any other key in this block, would
        // clash with this one.
        factory<ItemCallback>(definition = SplashViewModelFactoryDefinition)
        factory<ContentListLiveData>(definition = ContentListLiveDataDefinition)
        factory<ValueCallback>(definition = ProfileServiceFactory)
        factory<SimpleListCallback>(definition = ConfigUseCaseFactory)
        factory<LiveStationsCallback>(definition = PlayerPresenterFactory)
        factory<ObjectCallback>(definition = PlayerRepositoryFactory)
        // ContinuationBase, EmailValidator and BlankChecker are the three keys from the validation
        // package. Each lookup returns a new object, so a validator cannot carry results from one
        // screen to another through Koin.
        factory<ContinuationBase>(definition = SimpleStoreFactory)
        factory<EmailValidator>(definition = StoreFactory)
        factory<BlankChecker>(definition = BlankCheckerFactory)
        factory<LoginPresenter>(definition = SessionUseCaseFactory)
        factory<PreferenceUpdateCallback>(definition = ProfileUseCaseFactory2)
        factory<PreferenceCallback>(definition = ProfileGatewayFactory)
        factory<PreferencesListCallback>(definition = PreferencesListCallbackFactory)
        factory<PreferencesManager>(definition = PreferencesManagerFactory)
        factory<ProfileDataLoader>(definition = ProfileDataLoaderFactory)
        factory<ProfileDataProvider>(definition = ProfileDataProviderFactory)
        factory<ProfileMusicCallback>(definition = ProfileMusicCallbackFactory)
        factory<StationCallbackWithSet>(definition = StationCallbackWithSetFactory)
        factory<DetailCallback>(definition = DetailCallbackFactory)
        factory<ListValueCallback>(definition = ProfileFactoryDefinition)
        factory<SendMailPresenter>(definition = LoginRepositoryFactoryDefinition)
        factory<SectionCallback>(definition = ContentRepositoryFactory)
        factory<ProgramCallback>(definition = SubscriptionRepositoryFactory)
        factory<StationCallback>(definition = ServiceUseCaseDefinition)
        factory<HeaderSectionsCallback>(definition = PlaybackDefinition)
        factory<ReorderedSectionsCallback>(definition = HomeUseCaseFactory)
        factory<SectionedListCallback>(definition = ProfileUseCaseFactory)
        factory<SingleValueCallback2>(definition = ArticleUseCaseFactory)
        factory<MapCallback>(definition = ProgramsRepositoryDefinition)
        factory<StationListCallback>(definition = ProgramDetailUseCaseDefinition)
        // Each lookup returns its own LiveData instance. Two consumers that both inject
        // SecondRepCallbackLiveData observe separate streams unless they pass one instance between
        // themselves.
        factory<SecondRepCallbackLiveData>(definition = ZjPresenterFactory)
        factory<AuthTokenCallback>(definition = AuthTokenStoreFactory)
        factory<AltRepresentationHolder>(definition = AltRepresentationHolderFactory)
        factory<GetAudiosCoroutine>(definition = ProfileViewModelFactory)
        factory<RepresentationHolder>(definition = RepresentationHolderFactory)
        factory<SingleValueCallback>(definition = SingleValueCallbackFactory)
        factory<AdsRequestCallback>(definition = AdsRequestCallbackFactory)
        // CountryGateLiveData and RepCallbackLiveData follow the same per-lookup rule as the
        // LiveData binding above. A value posted to one injected copy is not seen by another.
        factory<CountryGateLiveData>(definition = CountryGateLiveDataFactory)
        factory<RepCallbackLiveData>(definition = AuthTokenFactoryDefinition)
        factory<SingleItemCallback>(definition = SettingsFactoryDefinition)
        factory<AudiosRemoteDataSource>(definition = AuthRepositoryWithTokenDefinition)
        factory<PlaybackTimer>(definition = DjRepositoryFactory)
        // OneShotLiveData and RepositoryLiveData are likewise fresh per lookup, so a one-shot
        // value consumed in one holder is unaffected in any other.
        factory<OneShotLiveData>(definition = FavoritesRepositoryFactory)
        factory<RepositoryLiveData>(definition = ConfigDefinition)
        factory<StringCallback>(definition = MenuDefinition)
        factory<RelatedNewsCallback>(definition = SubscriptionFactory)
        factory<RepositoryRequest>(definition = SingleDependencyUseCaseDefinition)
        factory<PagedListCallback>(definition = SessionUseCaseDefinition)
        factory<RepositoryResultLiveData>(definition = FavoritesUseCaseDefinition)
        factory<RepositoryHolder>(definition = QkPresenterFactory)
        // This is the last binding that uses a named definition value. The two entries after it
        // are inline lambdas whose key is inferred from the constructor they call.
        factory<VideoDetailCallback>(definition = SkFactory)
        // The splash's anonymous session and connectivity check (FakeSplashViewModel).
        factory { InitAnonymous(get()) }
        // androidContext() reads the Context given to the Koin application at startup. If it was
        // not supplied, this definition throws when NetworkManager is first resolved. The key is
        // NetworkManager itself, and each lookup builds a new one around that same Context.
        factory { NetworkManager(androidContext()) }
    }

    /**
     * viewModel definitions are kept per ViewModelStore owner. The same owner gets the same
     * instance across configuration changes, and a new one after the store is cleared. The
     * singles at the end are built once and shared by every consumer.
     */
    val viewModelModule: Module = module {
        // The screens in this block follow the order of the app's flow, from splash and
        // walkthrough to country selection and home. That order has no effect on resolution, since
        // Koin finds definitions by type whatever their position.
        viewModel<FakeSplashViewModel>(definition = FakeSplashViewModelFactory)
        viewModel<WalkThroughViewModel>(definition = WalkthroughViewModelFactory)
        viewModel<AnalyticsPresenter>(definition = PlayerViewModelDefinition)
        viewModel<CountrySelectionViewModel>(definition = CountrySelectionViewModelDefinition)
        viewModel<PrivacyPreferencesViewModel>(definition = UserSessionViewModelFactory)
        viewModel<HomeViewModel>(definition = HomeViewModelFactory)
        viewModel<StationSelectionViewModel>(definition = OlViewModelProvider)
        viewModel<AlternativeHomeViewModel>(definition = GarvaRioViewModelFactory)
        // This unaliased LiveViewModel is the home-screen one from presentation.home.live. The
        // newsletter and notifications LiveViewModel classes are imported under aliases, so all
        // three are separate keys.
        viewModel<LiveViewModel>(definition = LiveViewModelDefinition)
        viewModel<InfoDialogViewModel>(definition = InfoDialogViewModelFactory)
        // The key and the definition name differ in style here, as LoginViewModel is bound through
        // LoginUserPasswordViewModel. As everywhere in this module, only the type argument decides
        // what a screen gets.
        viewModel<LoginViewModel>(definition = LoginUserPasswordViewModel)
        viewModel<ScreenCompleteViewModel>(definition = RegisterViewModelFactory)
        viewModel<PasswordResetViewModel>(definition = PasswordLoginViewModelFactory)
        viewModel<RegisterViewModel>(definition = RegisterStepViewModelFactory)
        viewModel<LoginRSViewModel>(definition = LoginViewModelDefinition)
        viewModel<OnboardingFlowViewModel>(definition = SubscriptionViewModelDefinition)
        viewModel<OnboardingStateViewModel>(definition = HomeViewModelDefinition)
        viewModel<PrivacyPolicyViewModel>(definition = AlertsViewModelDefinition)
        viewModel<ErrorDialogViewModel>(definition = HomeViewModelFactory2)
        viewModel<ConfirmViewModel>(definition = ConfirmViewModelDefinition)
        viewModel<AnalyticsViewModel>(definition = AccountViewModelFactory)
        // This key is written with its full name because the imported AnalyticsViewModel is the
        // one from app.home.viewmodel, bound just above. Requesting one never yields the other.
        viewModel<app.ui.clicks2.AnalyticsViewModel>(definition = AnalyticsViewModelDefinition)
        viewModel<AltViewModelAdapter>(definition = SettingsViewModelFactory)
        viewModel<MusicPodcastViewModel>(definition = MusicPodcastViewModelFactory)
        viewModel<AvatarViewModel>(definition = ScheduleViewModelFactory)
        viewModel<MyMusicViewModel>(definition = MyMusicViewModelDefinition)
        // This is the offline MyMusicViewModel, kept apart from the imported app.mymusic one by
        // its full name. Both are bound, each to its own definition.
        viewModel<mymusic.offline.MyMusicViewModel>(definition = MusicViewModelDefinition)
        viewModel<MyPodcastsViewModel>(definition = MyPodcastsViewModelDefinition)
        viewModel<MyPodcastsOfflineViewModel>(definition = FoViewModelProvider)
        viewModel<MyDataViewModel>(definition = MyDataViewModelProvider)
        viewModel<PersonalDataViewModel>(definition = PersonalDataViewModelDefinition)
        viewModel<PasswordChangeViewModel>(definition = PasswordChangeViewModelDefinition)
        viewModel<UnregisterViewModel>(definition = UnregisterViewModelDefinition)
        viewModel<UnregisterConfirmViewModel>(definition = UnregisterConfirmViewModelFactory)
        viewModel<HomePreferencesViewModel>(definition = HomePreferencesViewModelFactory)
        // The alias resolves to the LiveViewModel in the notifications preferences package.
        // Renaming or removing the alias in the imports would make it clash with the home
        // LiveViewModel key.
        viewModel<NotificationsViewModel>(definition = NotificationPreferencesViewModel)
        viewModel<SpaceDownloadViewModel>(definition = SpaceDownloadViewModelFactory)
        viewModel<PreferencesViewModel>(definition = PreferencesViewModelFactory)
        viewModel<UserAvatarViewModel>(definition = UserAvatarViewModelFactory)
        viewModel<CountryViewModel>(definition = CountryPreferencesViewModelDefinition)
        viewModel<RadioStationsViewModel>(definition = RadioStationsViewModelDefinition)
        viewModel<PlatformViewModel>(definition = UserDataViewModelDefinition)
        // NewsletterViewModel is the alias for the newsletter preferences LiveViewModel. It is a
        // distinct key from both the notifications alias and the home LiveViewModel.
        viewModel<NewsletterViewModel>(definition = NewsletterPreferencesViewModelFactory)
        viewModel<TypePlaylistViewModel>(definition = PlaylistViewModelFactory)
        viewModel<TypeNewsDetailViewModel>(definition = NewsViewModelDefinition)
        viewModel<TypeEventDetailViewModel>(definition = EventViewModelDefinition)
        viewModel<MusicViewModel>(definition = MusicHomeViewModelFactory)
        viewModel<LinkViewModel>(definition = ContentViewModelFactory)
        viewModel<PodcastViewModel>(definition = PodcastViewModelDefinition)
        viewModel<DetailPodcastViewModel>(definition = PodcastDetailViewModelDefinition)
        // This binding uses the class's full name, so the key is exactly
        // app.media.ProfileViewModel.
        viewModel<app.media.ProfileViewModel>(definition = JoViewModelProvider)
        viewModel<MaximizedPlayerViewModel>(definition = MaximizedPlayerViewModelProvider)
        viewModel<VideoPlayerViewModel>(definition = VideoPlayerViewModelFactory)
        viewModel<CarModeViewModel>(definition = CarModeViewModelDefinition)
        viewModel<HomeSearchViewModel>(definition = HomeSearchViewModelDefinition)
        viewModel<SearchQueryViewModel>(definition = SearchQueryViewModelDefinition)
        // SearchViewModel and the five other search ViewModels are bound separately. A search
        // screen with several tabs holds one instance of each per ViewModelStore owner.
        viewModel<SearchViewModel>(definition = SearchViewModelFactory)
        viewModel<SearchReadViewModel>(definition = SearchResultsViewModel)
        viewModel<SearchWatchViewModel>(definition = SearchSuggestionsViewModel)
        viewModel<SearchMusicViewModel>(definition = SearchMusicViewModelFactory)
        viewModel<SearchPodcastViewModel>(definition = SearchResultsViewModelFactory)
        viewModel<LinkingViewModel>(definition = ConsentViewModelDefinition)
        viewModel<ViewModelAdapter>(definition = FavoritesViewModelDefinition)
        viewModel<QuaveRexViewModel>(definition = SearchViewModelDefinition)
        // None of these singles sets createdAtStart, so each one is built on its first lookup, not
        // at startup. Whatever state it holds then lasts as long as the Koin application and
        // outlives every ViewModel that uses it.
        single<PlayerController>(definition = PodcastRepositoryDefinition)
        single<FavouritesManager>(definition = UserSessionSingle)
        single<AnalyticsTracker>(definition = UserSingle)
        // FirebaseAnalytics is keyed on the library class itself. Any definition or component that
        // injects FirebaseAnalytics receives this one shared instance.
        single<FirebaseAnalytics>(definition = FirebaseAnalyticsDefinition)
        single<VotesStore>(definition = VotesStoreDefinition)
        // SearchKeywordCallback is a single, unlike the callback keys in the domain module, so
        // every consumer shares one instance and any state it keeps.
        single<SearchKeywordCallback>(definition = EmptyStoreFactory)
        single<DeviceInfoProvider>(definition = DeviceInfoFactory)
        single<LiveComponentsExtractor>(definition = StationsDataSourceDefinition)
        single<ConfigUpdateListener>(definition = PlayerRepositoryDefinition)
        // PlayerSessionCallback and CompassTracker are also shared singles, keyed on those types.
        // A consumer that asks for their concrete classes finds nothing.
        single<PlayerSessionCallback>(definition = OlGraphProvider)
        single<CompassTracker>(definition = PoRepositoryProvider)
        // The lambda returns RemoteConfig(), so the inferred key is RemoteConfig itself. It is
        // constructed with no injected dependencies, once, on first lookup.
        single { RemoteConfig() }
    }

}
