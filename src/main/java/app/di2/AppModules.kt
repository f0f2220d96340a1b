package app.di2

import app.dialog.AltViewModelAdapter
import app.analytics4.AnalyticsPresenter
import analyticsview.AnalyticsViewModel
import app.avatar.AvatarViewModel
import com.google.firebase.analytics.FirebaseAnalytics
import com.nordetor.radio.presentation.garvario.AlternativeHomeViewModel
import com.nordetor.radio.presentation.fakesplash.fakesplash.FakeSplashViewModel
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
import com.nordetor.radio.presentation.profile.mydata.homepreferences.preferences.newsletter.NewsletterViewModel
import com.nordetor.radio.presentation.profile.mydata.homepreferences.preferences.notifications.NotificationsViewModel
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
import app.galrerel.model.CompassTracker
import app.settings.ConfigUpdateListener
import app.state.ConfirmViewModel
import app.download3.SpaceDownloadViewModel
import app.errordialog.ErrorDialogViewModel
import app.favourites.FavouritesManager
import app.favourites.VotesStore
import feature.FeatureViewModel
import app.search.navigation.HomeSearchViewModel
import app.search.navigation.SearchKeywordCallback
import app.ui2.InfoDialogViewModel
import library.LibraryViewModel
import app.dialogs.LinkViewModel
import app.parcel.LinkingViewModel
import app.clicks.QuaveRexViewModel
import mymusic.MyMusicViewModel
import app.download.model.MyPodcastsViewModel
import app.ui.podcastsoffline.MyPodcastsOfflineViewModel
import app.register.callbacks.OnboardingFlowViewModel
import app.register.callbacks.OnboardingStateViewModel
import app.register.callbacks.PrivacyPolicyViewModel
import platform.PlatformViewModel
import app.media2.PlayerController
import app.privacy.model.PrivacyPreferencesViewModel
import app.media.ProfileViewModel
import app.home2.PlayerSessionCallback
import app.home2.StationSelectionViewModel
import analytics2.AnalyticsTracker
import analytics2.DeviceInfoProvider
import analytics2.LiveComponentsExtractor
import app.viewmodel.ViewModelAdapter

/**
 * Implements Function1 over mw.a_2, so this object can be passed anywhere a one-argument lambda of
 * that type is expected. Calling it runs every registration below against the given module and
 * returns Unit.
 */
object AppModules : Function1<mw.a_2, Unit> {
    /**
     * Registers 75 types in one pass: 64 view models and adapters under iw.c_2.Factory, then 11
     * other types under iw.c_2.Single. Each class appears exactly once in this module, and every
     * entry passes null as the third argument, so only the class tells the entries apart.
     */
    override fun invoke(module: mw.a_2) {
        // Read once and reused by all 64 blocks up to the QuaveRexViewModel entry. A block
        // pasted below the switch to kind2 would get the other kind without any visible change to
        // its own lines.
        val kind = iw.c_2.Factory
        // module.a is read again at the start of every block rather than held in one local. The
        // same value goes both into iw.a_2 and to qw.c_2.a, so each definition is added to the
        // same object it was built with.
        val registry1 = module.a
        // Every entry in this module passes false here. Each block asks for its own options value,
        // so changing the flag for one type leaves all the other entries as they are.
        val options1 = module.a(false)
        val factory1 = FakeSplashViewModelDefinition
        // The arguments are, in order: registry, class, null, factory object, kind, options. The
        // factory object must be the one named for the same class; a mismatch would pair one
        // type's key with another type's construction.
        val definition1 = iw.a_2(registry1, FakeSplashViewModel::class, null, factory1, kind, options1)
        // The definition is handed to qw.c_2.a first and only then passed to eb.a_2.B. Every
        // Factory block keeps this order.
        qw.c_2.a(registry1, definition1)
        // Only the Factory blocks make this second call. A new view model entry therefore needs
        // all four steps (options, definition, qw.c_2.a, eb.a_2.B), not the shorter pattern used
        // by the Single group at the end.
        eb.a_2.B(definition1)

        val registry2 = module.a
        val options2 = module.a(false)
        val factory2 = WalkThroughViewModelDefinition
        val definition2 = iw.a_2(registry2, WalkThroughViewModel::class, null, factory2, kind, options2)
        qw.c_2.a(registry2, definition2)
        eb.a_2.B(definition2)

        val registry3 = module.a
        val options3 = module.a(false)
        val factory3 = AnalyticsPresenterDefinition
        val definition3 = iw.a_2(registry3, AnalyticsPresenter::class, null, factory3, kind, options3)
        qw.c_2.a(registry3, definition3)
        eb.a_2.B(definition3)

        val registry4 = module.a
        val options4 = module.a(false)
        val factory4 = CountrySelectionViewModelDefinition
        val definition4 = iw.a_2(registry4, CountrySelectionViewModel::class, null, factory4, kind, options4)
        qw.c_2.a(registry4, definition4)
        eb.a_2.B(definition4)

        val registry5 = module.a
        val options5 = module.a(false)
        val factory5 = PrivacyPreferencesViewModelDefinition
        val definition5 = iw.a_2(registry5, PrivacyPreferencesViewModel::class, null, factory5, kind, options5)
        qw.c_2.a(registry5, definition5)
        eb.a_2.B(definition5)

        val registry6 = module.a
        val options6 = module.a(false)
        val factory6 = HomeViewModelDefinition
        val definition6 = iw.a_2(registry6, HomeViewModel::class, null, factory6, kind, options6)
        qw.c_2.a(registry6, definition6)
        eb.a_2.B(definition6)

        val registry7 = module.a
        val options7 = module.a(false)
        val factory7 = StationSelectionViewModelDefinition
        val definition7 = iw.a_2(registry7, StationSelectionViewModel::class, null, factory7, kind, options7)
        qw.c_2.a(registry7, definition7)
        eb.a_2.B(definition7)

        val registry8 = module.a
        val options8 = module.a(false)
        val factory8 = AlternativeHomeViewModelDefinition
        val definition8 = iw.a_2(registry8, AlternativeHomeViewModel::class, null, factory8, kind, options8)
        qw.c_2.a(registry8, definition8)
        eb.a_2.B(definition8)

        val registry9 = module.a
        val options9 = module.a(false)
        val factory9 = LiveViewModelDefinition
        val definition9 = iw.a_2(registry9, LiveViewModel::class, null, factory9, kind, options9)
        qw.c_2.a(registry9, definition9)
        eb.a_2.B(definition9)

        val registry10 = module.a
        val options10 = module.a(false)
        val factory10 = InfoDialogViewModelDefinition
        val definition10 = iw.a_2(registry10, InfoDialogViewModel::class, null, factory10, kind, options10)
        qw.c_2.a(registry10, definition10)
        eb.a_2.B(definition10)

        val registry11 = module.a
        val options11 = module.a(false)
        val factory11 = LoginViewModelDefinition
        val definition11 = iw.a_2(registry11, LoginViewModel::class, null, factory11, kind, options11)
        qw.c_2.a(registry11, definition11)
        eb.a_2.B(definition11)

        val registry12 = module.a
        val options12 = module.a(false)
        val factory12 = ScreenCompleteViewModelDefinition
        val definition12 = iw.a_2(registry12, ScreenCompleteViewModel::class, null, factory12, kind, options12)
        qw.c_2.a(registry12, definition12)
        eb.a_2.B(definition12)

        val registry13 = module.a
        val options13 = module.a(false)
        val factory13 = PasswordResetViewModelDefinition
        val definition13 = iw.a_2(registry13, PasswordResetViewModel::class, null, factory13, kind, options13)
        qw.c_2.a(registry13, definition13)
        eb.a_2.B(definition13)

        val registry14 = module.a
        val options14 = module.a(false)
        val factory14 = RegisterViewModelDefinition
        val definition14 = iw.a_2(registry14, RegisterViewModel::class, null, factory14, kind, options14)
        qw.c_2.a(registry14, definition14)
        eb.a_2.B(definition14)

        val registry15 = module.a
        val options15 = module.a(false)
        val factory15 = LoginRSViewModelDefinition
        val definition15 = iw.a_2(registry15, LoginRSViewModel::class, null, factory15, kind, options15)
        qw.c_2.a(registry15, definition15)
        eb.a_2.B(definition15)

        val registry16 = module.a
        val options16 = module.a(false)
        val factory16 = OnboardingFlowViewModelDefinition
        val definition16 = iw.a_2(registry16, OnboardingFlowViewModel::class, null, factory16, kind, options16)
        qw.c_2.a(registry16, definition16)
        eb.a_2.B(definition16)

        val registry17 = module.a
        val options17 = module.a(false)
        val factory17 = OnboardingStateViewModelDefinition
        val definition17 = iw.a_2(registry17, OnboardingStateViewModel::class, null, factory17, kind, options17)
        qw.c_2.a(registry17, definition17)
        eb.a_2.B(definition17)

        val registry18 = module.a
        val options18 = module.a(false)
        val factory18 = PrivacyPolicyViewModelDefinition
        val definition18 = iw.a_2(registry18, PrivacyPolicyViewModel::class, null, factory18, kind, options18)
        qw.c_2.a(registry18, definition18)
        eb.a_2.B(definition18)

        val registry19 = module.a
        val options19 = module.a(false)
        val factory19 = ErrorDialogViewModelDefinition
        val definition19 = iw.a_2(registry19, ErrorDialogViewModel::class, null, factory19, kind, options19)
        qw.c_2.a(registry19, definition19)
        eb.a_2.B(definition19)

        val registry20 = module.a
        val options20 = module.a(false)
        val factory20 = ConfirmViewModelDefinition
        val definition20 = iw.a_2(registry20, ConfirmViewModel::class, null, factory20, kind, options20)
        qw.c_2.a(registry20, definition20)
        eb.a_2.B(definition20)

        val registry21 = module.a
        val options21 = module.a(false)
        val factory21 = AnalyticsViewModelDefinition
        val definition21 = iw.a_2(registry21, AnalyticsViewModel::class, null, factory21, kind, options21)
        qw.c_2.a(registry21, definition21)
        eb.a_2.B(definition21)

        val registry22 = module.a
        val options22 = module.a(false)
        val factory22 = AltViewModelAdapterDefinition
        val definition22 = iw.a_2(registry22, AltViewModelAdapter::class, null, factory22, kind, options22)
        qw.c_2.a(registry22, definition22)
        eb.a_2.B(definition22)

        val registry23 = module.a
        val options23 = module.a(false)
        val factory23 = MusicPodcastViewModelDefinition
        val definition23 = iw.a_2(registry23, MusicPodcastViewModel::class, null, factory23, kind, options23)
        qw.c_2.a(registry23, definition23)
        eb.a_2.B(definition23)

        val registry24 = module.a
        val options24 = module.a(false)
        val factory24 = AvatarViewModelDefinition
        val definition24 = iw.a_2(registry24, AvatarViewModel::class, null, factory24, kind, options24)
        qw.c_2.a(registry24, definition24)
        eb.a_2.B(definition24)

        val registry25 = module.a
        val options25 = module.a(false)
        val factory25 = MyMusicViewModelDefinition
        val definition25 = iw.a_2(registry25, MyMusicViewModel::class, null, factory25, kind, options25)
        qw.c_2.a(registry25, definition25)
        eb.a_2.B(definition25)

        val registry26 = module.a
        val options26 = module.a(false)
        val factory26 = MyPodcastsViewModelDefinition
        val definition26 = iw.a_2(registry26, MyPodcastsViewModel::class, null, factory26, kind, options26)
        qw.c_2.a(registry26, definition26)
        eb.a_2.B(definition26)

        val registry27 = module.a
        val options27 = module.a(false)
        val factory27 = LibraryViewModelDefinition
        val definition27 = iw.a_2(registry27, LibraryViewModel::class, null, factory27, kind, options27)
        qw.c_2.a(registry27, definition27)
        eb.a_2.B(definition27)

        val registry28 = module.a
        val options28 = module.a(false)
        val factory28 = MyPodcastsOfflineViewModelDefinition
        val definition28 = iw.a_2(registry28, MyPodcastsOfflineViewModel::class, null, factory28, kind, options28)
        qw.c_2.a(registry28, definition28)
        eb.a_2.B(definition28)

        val registry29 = module.a
        val options29 = module.a(false)
        val factory29 = MyDataViewModelDefinition
        val definition29 = iw.a_2(registry29, MyDataViewModel::class, null, factory29, kind, options29)
        qw.c_2.a(registry29, definition29)
        eb.a_2.B(definition29)

        val registry30 = module.a
        val options30 = module.a(false)
        val factory30 = PersonalDataViewModelDefinition
        val definition30 = iw.a_2(registry30, PersonalDataViewModel::class, null, factory30, kind, options30)
        qw.c_2.a(registry30, definition30)
        eb.a_2.B(definition30)

        val registry31 = module.a
        val options31 = module.a(false)
        val factory31 = PasswordChangeViewModelDefinition
        val definition31 = iw.a_2(registry31, PasswordChangeViewModel::class, null, factory31, kind, options31)
        qw.c_2.a(registry31, definition31)
        eb.a_2.B(definition31)

        val registry32 = module.a
        val options32 = module.a(false)
        val factory32 = UnregisterViewModelDefinition
        val definition32 = iw.a_2(registry32, UnregisterViewModel::class, null, factory32, kind, options32)
        qw.c_2.a(registry32, definition32)
        eb.a_2.B(definition32)

        val registry33 = module.a
        val options33 = module.a(false)
        val factory33 = UnregisterConfirmViewModelDefinition
        val definition33 = iw.a_2(registry33, UnregisterConfirmViewModel::class, null, factory33, kind, options33)
        qw.c_2.a(registry33, definition33)
        eb.a_2.B(definition33)

        val registry34 = module.a
        val options34 = module.a(false)
        val factory34 = HomePreferencesViewModelDefinition
        val definition34 = iw.a_2(registry34, HomePreferencesViewModel::class, null, factory34, kind, options34)
        qw.c_2.a(registry34, definition34)
        eb.a_2.B(definition34)

        val registry35 = module.a
        val options35 = module.a(false)
        val factory35 = NotificationsViewModelDefinition
        val definition35 = iw.a_2(registry35, NotificationsViewModel::class, null, factory35, kind, options35)
        qw.c_2.a(registry35, definition35)
        eb.a_2.B(definition35)

        val registry36 = module.a
        val options36 = module.a(false)
        val factory36 = SpaceDownloadViewModelDefinition
        val definition36 = iw.a_2(registry36, SpaceDownloadViewModel::class, null, factory36, kind, options36)
        qw.c_2.a(registry36, definition36)
        eb.a_2.B(definition36)

        val registry37 = module.a
        val options37 = module.a(false)
        val factory37 = PreferencesViewModelDefinition
        val definition37 = iw.a_2(registry37, PreferencesViewModel::class, null, factory37, kind, options37)
        qw.c_2.a(registry37, definition37)
        eb.a_2.B(definition37)

        val registry38 = module.a
        val options38 = module.a(false)
        val factory38 = UserAvatarViewModelDefinition
        val definition38 = iw.a_2(registry38, UserAvatarViewModel::class, null, factory38, kind, options38)
        qw.c_2.a(registry38, definition38)
        eb.a_2.B(definition38)

        val registry39 = module.a
        val options39 = module.a(false)
        val factory39 = CountryViewModelDefinition
        val definition39 = iw.a_2(registry39, CountryViewModel::class, null, factory39, kind, options39)
        qw.c_2.a(registry39, definition39)
        eb.a_2.B(definition39)

        val registry40 = module.a
        val options40 = module.a(false)
        val factory40 = RadioStationsViewModelDefinition
        val definition40 = iw.a_2(registry40, RadioStationsViewModel::class, null, factory40, kind, options40)
        qw.c_2.a(registry40, definition40)
        eb.a_2.B(definition40)

        val registry41 = module.a
        val options41 = module.a(false)
        val factory41 = PlatformViewModelDefinition
        val definition41 = iw.a_2(registry41, PlatformViewModel::class, null, factory41, kind, options41)
        qw.c_2.a(registry41, definition41)
        eb.a_2.B(definition41)

        val registry42 = module.a
        val options42 = module.a(false)
        val factory42 = NewsletterViewModelDefinition
        val definition42 = iw.a_2(registry42, NewsletterViewModel::class, null, factory42, kind, options42)
        qw.c_2.a(registry42, definition42)
        eb.a_2.B(definition42)

        val registry43 = module.a
        val options43 = module.a(false)
        val factory43 = TypePlaylistViewModelDefinition
        val definition43 = iw.a_2(registry43, TypePlaylistViewModel::class, null, factory43, kind, options43)
        qw.c_2.a(registry43, definition43)
        eb.a_2.B(definition43)

        val registry44 = module.a
        val options44 = module.a(false)
        val factory44 = TypeNewsDetailViewModelDefinition
        val definition44 = iw.a_2(registry44, TypeNewsDetailViewModel::class, null, factory44, kind, options44)
        qw.c_2.a(registry44, definition44)
        eb.a_2.B(definition44)

        val registry45 = module.a
        val options45 = module.a(false)
        val factory45 = TypeEventDetailViewModelDefinition
        val definition45 = iw.a_2(registry45, TypeEventDetailViewModel::class, null, factory45, kind, options45)
        qw.c_2.a(registry45, definition45)
        eb.a_2.B(definition45)

        val registry46 = module.a
        val options46 = module.a(false)
        val factory46 = FeatureViewModelDefinition
        val definition46 = iw.a_2(registry46, FeatureViewModel::class, null, factory46, kind, options46)
        qw.c_2.a(registry46, definition46)
        eb.a_2.B(definition46)

        val registry47 = module.a
        val options47 = module.a(false)
        val factory47 = MusicViewModelDefinition
        val definition47 = iw.a_2(registry47, MusicViewModel::class, null, factory47, kind, options47)
        qw.c_2.a(registry47, definition47)
        eb.a_2.B(definition47)

        val registry48 = module.a
        val options48 = module.a(false)
        val factory48 = LinkViewModelDefinition
        val definition48 = iw.a_2(registry48, LinkViewModel::class, null, factory48, kind, options48)
        qw.c_2.a(registry48, definition48)
        eb.a_2.B(definition48)

        val registry49 = module.a
        val options49 = module.a(false)
        val factory49 = PodcastViewModelDefinition
        val definition49 = iw.a_2(registry49, PodcastViewModel::class, null, factory49, kind, options49)
        qw.c_2.a(registry49, definition49)
        eb.a_2.B(definition49)

        val registry50 = module.a
        val options50 = module.a(false)
        val factory50 = DetailPodcastViewModelDefinition
        val definition50 = iw.a_2(registry50, DetailPodcastViewModel::class, null, factory50, kind, options50)
        qw.c_2.a(registry50, definition50)
        eb.a_2.B(definition50)

        val registry51 = module.a
        val options51 = module.a(false)
        val factory51 = ProfileViewModelDefinition
        val definition51 = iw.a_2(registry51, ProfileViewModel::class, null, factory51, kind, options51)
        qw.c_2.a(registry51, definition51)
        eb.a_2.B(definition51)

        val registry52 = module.a
        val options52 = module.a(false)
        val factory52 = MaximizedPlayerViewModelDefinition
        val definition52 = iw.a_2(registry52, MaximizedPlayerViewModel::class, null, factory52, kind, options52)
        qw.c_2.a(registry52, definition52)
        eb.a_2.B(definition52)

        val registry53 = module.a
        val options53 = module.a(false)
        val factory53 = VideoPlayerViewModelDefinition
        val definition53 = iw.a_2(registry53, VideoPlayerViewModel::class, null, factory53, kind, options53)
        qw.c_2.a(registry53, definition53)
        eb.a_2.B(definition53)

        val registry54 = module.a
        val options54 = module.a(false)
        val factory54 = CarModeViewModelDefinition
        val definition54 = iw.a_2(registry54, CarModeViewModel::class, null, factory54, kind, options54)
        qw.c_2.a(registry54, definition54)
        eb.a_2.B(definition54)

        val registry55 = module.a
        val options55 = module.a(false)
        val factory55 = HomeSearchViewModelDefinition
        val definition55 = iw.a_2(registry55, HomeSearchViewModel::class, null, factory55, kind, options55)
        qw.c_2.a(registry55, definition55)
        eb.a_2.B(definition55)

        val registry56 = module.a
        val options56 = module.a(false)
        val factory56 = SearchQueryViewModelDefinition
        val definition56 = iw.a_2(registry56, SearchQueryViewModel::class, null, factory56, kind, options56)
        qw.c_2.a(registry56, definition56)
        eb.a_2.B(definition56)

        val registry57 = module.a
        val options57 = module.a(false)
        val factory57 = SearchViewModelDefinition
        val definition57 = iw.a_2(registry57, SearchViewModel::class, null, factory57, kind, options57)
        qw.c_2.a(registry57, definition57)
        eb.a_2.B(definition57)

        val registry58 = module.a
        val options58 = module.a(false)
        val factory58 = SearchReadViewModelDefinition
        val definition58 = iw.a_2(registry58, SearchReadViewModel::class, null, factory58, kind, options58)
        qw.c_2.a(registry58, definition58)
        eb.a_2.B(definition58)

        val registry59 = module.a
        val options59 = module.a(false)
        val factory59 = SearchWatchViewModelDefinition
        val definition59 = iw.a_2(registry59, SearchWatchViewModel::class, null, factory59, kind, options59)
        qw.c_2.a(registry59, definition59)
        eb.a_2.B(definition59)

        val registry60 = module.a
        val options60 = module.a(false)
        val factory60 = SearchMusicViewModelDefinition
        val definition60 = iw.a_2(registry60, SearchMusicViewModel::class, null, factory60, kind, options60)
        qw.c_2.a(registry60, definition60)
        eb.a_2.B(definition60)

        val registry61 = module.a
        val options61 = module.a(false)
        val factory61 = SearchPodcastViewModelDefinition
        val definition61 = iw.a_2(registry61, SearchPodcastViewModel::class, null, factory61, kind, options61)
        qw.c_2.a(registry61, definition61)
        eb.a_2.B(definition61)

        val registry62 = module.a
        val options62 = module.a(false)
        val factory62 = LinkingViewModelDefinition
        val definition62 = iw.a_2(registry62, LinkingViewModel::class, null, factory62, kind, options62)
        qw.c_2.a(registry62, definition62)
        eb.a_2.B(definition62)

        val registry63 = module.a
        val options63 = module.a(false)
        val factory63 = ViewModelAdapterDefinition
        val definition63 = iw.a_2(registry63, ViewModelAdapter::class, null, factory63, kind, options63)
        qw.c_2.a(registry63, definition63)
        eb.a_2.B(definition63)

        val registry64 = module.a
        val options64 = module.a(false)
        val factory64 = QuaveRexViewModelDefinition
        val definition64 = iw.a_2(registry64, QuaveRexViewModel::class, null, factory64, kind, options64)
        qw.c_2.a(registry64, definition64)
        eb.a_2.B(definition64)
        // Every registration from here on uses kind2, which is iw.c_2.Single. These eleven blocks
        // build the definition inline inside the qw.c_2.a call and never pass it to eb.a_2.B. An
        // entry copied from this group therefore behaves differently from one copied from the
        // group above, even though the types look alike.
        val kind2 = iw.c_2.Single
        val registry65 = module.a
        val options65 = module.a(false)
        val factory65 = PlayerControllerDefinition
        // PlayerController is registered under kind2, unlike the view models above that sit in the
        // Factory group.
        qw.c_2.a(registry65, iw.a_2(registry65, PlayerController::class, null, factory65, kind2, options65))
        val registry66 = module.a
        val options66 = module.a(false)
        val factory66 = FavouritesManagerDefinition
        qw.c_2.a(registry66, iw.a_2(registry66, FavouritesManager::class, null, factory66, kind2, options66))
        val registry67 = module.a
        val options67 = module.a(false)
        val factory67 = AnalyticsTrackerDefinition
        qw.c_2.a(registry67, iw.a_2(registry67, AnalyticsTracker::class, null, factory67, kind2, options67))
        val registry68 = module.a
        val options68 = module.a(false)
        val factory68 = FirebaseAnalyticsDefinition
        // This is the platform analytics library's own class, registered directly under its
        // library type. A request for FirebaseAnalytics from this module resolves to whatever
        // FirebaseAnalyticsDefinition builds, under the same kind as the other ten entries in this
        // group.
        qw.c_2.a(registry68, iw.a_2(registry68, FirebaseAnalytics::class, null, factory68, kind2, options68))
        val registry69 = module.a
        val options69 = module.a(false)
        val factory69 = VotesStoreDefinition
        qw.c_2.a(registry69, iw.a_2(registry69, VotesStore::class, null, factory69, kind2, options69))
        val registry70 = module.a
        val options70 = module.a(false)
        val factory70 = SearchKeywordCallbackDefinition
        qw.c_2.a(registry70, iw.a_2(registry70, SearchKeywordCallback::class, null, factory70, kind2, options70))
        val registry71 = module.a
        val options71 = module.a(false)
        val factory71 = DeviceInfoProviderDefinition
        qw.c_2.a(registry71, iw.a_2(registry71, DeviceInfoProvider::class, null, factory71, kind2, options71))
        val registry72 = module.a
        val options72 = module.a(false)
        val factory72 = LiveComponentsExtractorDefinition
        qw.c_2.a(registry72, iw.a_2(registry72, LiveComponentsExtractor::class, null, factory72, kind2, options72))
        val registry73 = module.a
        val options73 = module.a(false)
        val factory73 = ConfigUpdateListenerDefinition
        qw.c_2.a(registry73, iw.a_2(registry73, ConfigUpdateListener::class, null, factory73, kind2, options73))
        val registry74 = module.a
        val options74 = module.a(false)
        val factory74 = PlayerSessionCallbackDefinition
        qw.c_2.a(registry74, iw.a_2(registry74, PlayerSessionCallback::class, null, factory74, kind2, options74))
        val registry75 = module.a
        val options75 = module.a(false)
        val factory75 = CompassTrackerDefinition
        qw.c_2.a(registry75, iw.a_2(registry75, CompassTracker::class, null, factory75, kind2, options75))
    }
}
