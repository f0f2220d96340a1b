package app.di2

import account.*
import audios.*
import auth.*
import callbacks.*
import consent.*
import download.*
import feed.*
import login.*
import playback.*
import preferences.*
import profile.*
import related.*
import repository.*
import representation.*
import result.*
import settings.*
import signin.*
import stationlist.*
import stations.*
import token.*
import validation.*
import video.*
import com.nordetor.radio.presentation.garvario.AlternativeHomeViewModel
import com.nordetor.radio.presentation.views.players.video.VideoPlayerViewModel
import com.nordetor.radio.presentation.walkthrough.WalkThroughViewModel
import org.koin.androidx.viewmodel.dsl.viewModel
import org.koin.core.module.Module
import org.koin.dsl.module

/**
 * Holds the Koin modules. They take effect only once passed to startKoin or loadKoinModules, and
 * every type a definition resolves must be registered in a loaded module, or the lookup fails when
 * that type is first requested.
 */
object AppModules {

    /**
     * Every entry is a factory, so each get or inject builds a new instance. State held by one of
     * these objects is never shared with another caller.
     */
    val DomainModuleDefinition: Module = module {
        // Each binding is looked up only by the type in angle brackets. Asking for any other type,
        // even a supertype, does not match unless it is bound separately.
        factory<ItemCallback>(definition = SplashViewModelFactoryDefinition)
        factory<ContentListLiveData>(definition = ProfileUseCaseDefinition2)
        factory<ValueCallback>(definition = ProfileServiceFactory)
        factory<SimpleListCallback>(definition = ConfigUseCaseFactory)
        factory<LiveStationsCallback>(definition = PlayerPresenterFactory)
        factory<ObjectCallback>(definition = PlayerRepositoryFactory)
        factory<ContinuationBase>(definition = SimpleStoreFactory)
        factory<EmailValidator>(definition = StoreFactory)
        factory<BlankChecker>(definition = BlankCheckerFactory)
        factory<LoginPresenter>(definition = SessionUseCaseFactory)
        factory<PreferenceUpdateCallback>(definition = ProfileUseCaseFactory2)
        factory<PreferenceCallback>(definition = ProfileGatewayFactory)
        factory<PreferencesListCallback>(definition = PreferencesListCallbackFactory)
        factory<PreferencesManager>(definition = SharedPreferencesFactory)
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
        factory<SecondRepCallbackLiveData>(definition = SecondRepCallbackFactory)
        factory<LoginDataSource>(definition = LoginDataSourceFactory)
        factory<CallbackWrapper>(definition = CallbackWrapperFactory)
        factory<AuthTokenUseCase>(definition = AuthTokenUseCaseFactory)
        factory<LoginUseCase>(definition = LoginUseCaseFactory)
        factory<AuthTokenCallback>(definition = AuthTokenStoreFactory)
        factory<AltRepresentationHolder>(definition = AltRepresentationHolderFactory)
        factory<ProfileViewModel>(definition = ProfileViewModelFactory)
        factory<RepresentationHolder>(definition = RepresentationHolderFactory)
        factory<SingleValueCallback>(definition = SingleValueCallbackFactory)
        factory<AdsRequestCallback>(definition = AdsRequestCallbackFactory)
        factory<CountryGateLiveData>(definition = CountryGateLiveDataFactory)
        factory<RepCallbackLiveData>(definition = AuthTokenFactoryDefinition)
        factory<SingleItemCallback>(definition = SettingsFactoryDefinition)
        factory<AudiosRemoteDataSource>(definition = AuthRepositoryWithTokenDefinition)
        factory<PlaybackTimer>(definition = PlaybackTimerFactory)
        factory<OneShotLiveData>(definition = FavoritesRepositoryFactory)
        factory<RepositoryLiveData>(definition = ConfigDefinition)
        factory<StringCallback>(definition = MenuDefinition)
        factory<DownloadUseCase>(definition = DownloadUseCaseFactory)
        factory<RelatedNewsCallback>(definition = SubscriptionFactory)
        factory<RepositoryRequest>(definition = SingleDependencyUseCaseDefinition)
        factory<PagedListCallback>(definition = SessionUseCaseDefinition)
        factory<RepositoryResultLiveData>(definition = FavoritesUseCaseDefinition)
        factory<RepositoryHolder>(definition = RepositoryHolderFactory)
        factory<VideoDetailCallback>(definition = VideoDetailCallbackFactory)
    }


    /**
     * viewModel definitions are kept per ViewModelStore owner. The same owner gets the same
     * instance across configuration changes, and a new one after the store is cleared.
     */
    val viewModelModule: Module = module {
        viewModel<WalkThroughViewModel>(definition = WalkthroughViewModelFactory)
        viewModel<AlternativeHomeViewModel>(definition = GarvaRioViewModelFactory)
        viewModel<VideoPlayerViewModel>(definition = VideoPlayerViewModelFactory)
    }

    /**
     * The loader built here needs a dependency registered under the "stations_ref" qualifier.
     * Without it, resolution fails on the first request.
     */
    val dataModule: Module = module {
        factory<MessageListLoader>(definition = StationsRepositoryFactory2)
    }

}
