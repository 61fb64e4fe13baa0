/*
 * A one-screen music player for a fixed playlist of MP3 files bundled in the app's assets, played
 * by ExoPlayer with a sliding panel for the full player and a list of songs. The player, media
 * session, song list and ad state sit in the companion object, so helper listeners, the adapter
 * and the media button receiver share them without holding this activity. onCreate must run first:
 * it builds the session, player, playlist, views and ads, and asks for notification permission.
 * Leaving goes through onBackPressed, which can show a promo or native-ad exit dialog first.
 * releasePlayer and onDestroy then tear down the shared state.
 */
package com.zalrevio.qurbonov

import android.Manifest.permission.POST_NOTIFICATIONS
import android.animation.ObjectAnimator
import android.app.Dialog
import android.app.NotificationManager
import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent
import android.content.pm.PackageManager
import android.graphics.Color
import android.net.Uri
import android.os.Build
import android.os.Bundle
import android.os.Handler
import android.support.v4.media.session.MediaSessionCompat
import android.support.v4.media.session.PlaybackStateCompat
import android.support.v4.media.session.MediaSessionCallback
import android.util.Log
import android.view.KeyEvent
import android.view.View
import android.view.ViewGroup
import android.view.Window
import android.view.animation.Animation
import android.view.animation.LinearInterpolator
import android.view.animation.ScaleAnimation
import android.widget.ImageView
import android.widget.TextView
import android.widget.Toast

import androidx.activity.result.contract.ActivityResultContracts
import androidx.appcompat.app.AlertDialog
import androidx.appcompat.app.AppCompatActivity
import androidx.appcompat.widget.Toolbar
import androidx.cardview.widget.CardView
import androidx.core.app.ActivityCompat
import androidx.core.app.NotificationManagerCompat
import androidx.core.content.edit
import androidx.core.graphics.drawable.toDrawable
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView

import com.google.android.exoplayer2.DefaultLoadControl
import com.google.android.exoplayer2.DefaultRenderersFactory
import com.google.android.exoplayer2.ExoPlayer
import com.google.android.exoplayer2.MediaItem
import com.google.android.exoplayer2.Player
import com.google.android.exoplayer2.source.ConcatenatingMediaSource
import com.google.android.exoplayer2.source.ProgressiveMediaSource
import com.google.android.exoplayer2.trackselection.DefaultTrackSelector
import com.google.android.exoplayer2.ui.PlayerControlView
import com.google.android.exoplayer2.upstream.DefaultDataSource
import com.google.firebase.messaging.FirebaseMessaging
import com.sothree.slidinguppanel.SlidingUpPanelLayout
import com.sothree.slidinguppanel.SlidingUpPanelLayout.PanelState
import com.yandex.mobile.ads.common.AdRequestConfiguration
import com.yandex.mobile.ads.common.AdRequestError
import com.yandex.mobile.ads.interstitial.InterstitialAd
import com.yandex.mobile.ads.interstitial.InterstitialAdLoadListener
import com.yandex.mobile.ads.interstitial.InterstitialAdLoader
import com.yandex.mobile.ads.nativeads.MediaView
import com.yandex.mobile.ads.nativeads.NativeAd
import com.yandex.mobile.ads.nativeads.NativeAdException
import com.yandex.mobile.ads.nativeads.NativeAdLoadListener
import com.yandex.mobile.ads.nativeads.NativeAdLoader
import com.yandex.mobile.ads.nativeads.NativeAdRequestConfiguration
import com.yandex.mobile.ads.nativeads.NativeAdView
import com.yandex.mobile.ads.nativeads.NativeAdViewBinder

import kotlin.random.Random

import app.player.PlayerEventListener
import app.player.PlaylistAdapter
import player.ScaleAnimationListener
import app.player.SheetStateController

import app.ui.DialogActionClickListener
import app.ui.DialogAdClickListener
import app.openad.DelegateWrapper
import app.ui.PreferenceUpdater
import app.ui.BannerAds
import menu.MenuClickListener

class MainActivity : AppCompatActivity() {
    private lateinit var playerView: PlayerControlView

    /**
     * These view fields are public lateinit and set in onCreate, so other classes can update them;
     * reading one before onCreate has run throws UninitializedPropertyAccessException.
     */
    lateinit var tvPosition: TextView
    lateinit var tvSong: TextView
    lateinit var tvArtist: TextView

    lateinit var tvTitleBottomSong: TextView
    lateinit var tvTitleBottomArtist: TextView

    lateinit var imgBottomSheet: ImageView
    lateinit var imgPlayer: ImageView

    lateinit var imgPlayPauseTop: ImageView
    private lateinit var imgPlayPauseBottom: ImageView

    private lateinit var slidingLayout: SlidingUpPanelLayout
    private lateinit var toolBar: Toolbar

    lateinit var songListView: RecyclerView

    private var nativeAd: NativeAd? = null

    var isSeeking: Boolean = false
    var isPlaying: Boolean = false
    var panelState = PanelState.COLLAPSED

    /**
     * Static state lives as long as the process, not the activity, so whatever points at views or
     * the session has to be cleared in onDestroy to avoid holding a destroyed activity.
     */
    companion object {
        lateinit var songs: List<Audio>
        /**
         * Shared by every user of the companion; releasePlayer sets it back to null, so readers
         * elsewhere have to handle null after a back press or onDestroy.
         */
        var player: ExoPlayer? = null
        var currentSong = 0

        var recyclerView: RecyclerView? = null

        var mediaSession: MediaSessionCompat? = null
        var playbackState: PlaybackStateCompat.Builder? = null

        var isPlayerReady = false

        //Ads
        var interstitialAd: InterstitialAd? = null
        // Song taps counted for the interstitial, and whether a tap's ad paused a playing song.
        var pendingIndex = 0
        var adPending = false

        /** Ends the activity through the base back handling, as clearTitle does. */
        @JvmStatic
        fun exitActivity(activity: MainActivity) = activity.superOnBackPressed()

        /**
         * Exposes the private clearTitle as a static call, so code outside the companion can empty
         * the promo title and leave in one step.
         */
        @JvmStatic
        fun clearTitleAndExit(activity: MainActivity, dialog: Dialog) = clearTitle(activity, dialog)

        /**
         * The order matters: the stored title is emptied first so later back presses skip the
         * promo dialog, the player is released before the activity finishes, and the base back
         * handling is used so the dialogs in onBackPressed are not shown again.
         */
        private fun clearTitle(activity: MainActivity, dialog: Dialog) {
            val prefs = activity.getSharedPreferences("app", Context.MODE_PRIVATE)
            prefs.edit { putString("title", "") }
            dialog.dismiss()
            activity.releasePlayer()
            activity.superOnBackPressed()
        }

        @JvmStatic
        fun animateScale(v: View, listener: View?, fromScale: Float, toScale: Float) {
            // 0.5f of the view's own size on both axes scales around the view's centre.
            val scaleAnimation = ScaleAnimation(
                fromScale,
                toScale,
                fromScale,
                toScale,
                Animation.RELATIVE_TO_SELF,
                0.5f,
                Animation.RELATIVE_TO_SELF,
                0.5f
            )
            // Without fillAfter the view would jump back to its unscaled size once the 200 ms
            // animation ends.
            scaleAnimation.fillAfter = true
            scaleAnimation.duration = 200
            // A null listener means no animation listener is attached, and the scale change is
            // purely visual.
            listener?.let { mListener ->
                scaleAnimation.setAnimationListener(
                    ScaleAnimationListener(
                        v,
                        mListener,
                        toScale,
                        fromScale
                    )
                )
            }
            v.startAnimation(scaleAnimation)
        }
    }


    private val sessionTag = "MainActivity"


    /**
     * Back press works in steps. An open or anchored panel only collapses. Otherwise a stored
     * promo title opens the promo dialog. Failing that, a loaded native ad opens the exit dialog.
     * With neither, the player is released and the activity exits.
     */
    override fun onBackPressed() {
        if (slidingLayout.panelState == PanelState.EXPANDED ||
            slidingLayout.panelState == PanelState.ANCHORED
        ) {
            slidingLayout.panelState = PanelState.COLLAPSED
        } else {
            val sharedPrefs = getSharedPreferences("app", MODE_PRIVATE)
            // A title saved under "title" in the "app" preferences selects the promo dialog;
            // clearTitle writes an empty title, so after that this branch is skipped.
            if (sharedPrefs.getString("title", "")!!.isNotEmpty()) {
                val dialog = Dialog(this)
                dialog.requestWindowFeature(Window.FEATURE_NO_TITLE)
                // A transparent window background leaves only the dialog layout's own drawing
                // visible.
                dialog.window?.setBackgroundDrawable(Color.TRANSPARENT.toDrawable())
                dialog.setContentView(R.layout.dialog_ad)
                val tv1 = dialog.findViewById<TextView>(R.id.tvTitle)
                val tv2 = dialog.findViewById<TextView>(R.id.tvDescription)
                val tv3 = dialog.findViewById<TextView>(R.id.tvSubmit)
                val imgClose = dialog.findViewById<ImageView>(R.id.imgClose)
                val imgForward = dialog.findViewById<ImageView>(R.id.imgFwd)
                // Title, message and bottom text all come from the same "app" preferences, each
                // defaulting to empty when absent.
                tv1.text = sharedPrefs.getString("title", "")
                tv2.text = sharedPrefs.getString("message", "")
                tv3.text = sharedPrefs.getString("bottom_title", "")
                // The close button's listener gets the preferences as well, so its action can
                // change the stored promo values.
                imgClose.setOnClickListener(
                    DialogActionClickListener(
                        this@MainActivity,
                        dialog,
                        sharedPrefs
                    )
                )
                imgForward.setOnClickListener(DialogAdClickListener(this@MainActivity, dialog))
                dialog.show()
            } else if (nativeAd != null) {
                // Shared by the exit button; it releases the player before the base back handling
                // finishes the activity.
                val exitAction = {
                    releasePlayer()
                    super.onBackPressed()
                }
                // Inflated with no parent, because the view is added to the dialog's card further
                // down; the cast that follows requires the layout's root to be a NativeAdView.
                val nativeAdView = layoutInflater.inflate(R.layout.test_native_ad, null)

                val adView: NativeAdView = nativeAdView as NativeAdView

                // Each view ID is handed to the binder so the ad SDK can fill title, body, media,
                // icon and the other asset views of this layout.
                val binder = NativeAdViewBinder.Builder(adView)
                    .setTitleView(nativeAdView.findViewById<TextView>(R.id.titleTV))
                    .setCallToActionView(nativeAdView.findViewById<TextView>(R.id.callToActionTV))
                    .setAgeView(nativeAdView.findViewById<TextView>(R.id.ageView))
                    .setBodyView(nativeAdView.findViewById<TextView>(R.id.bodyTV))
                    .setRatingView(nativeAdView.findViewById(R.id.ratingBar))
                    .setWarningView(nativeAdView.findViewById<TextView>(R.id.warningTV))
                    .setReviewCountView(nativeAdView.findViewById<TextView>(R.id.reviewCountTV))
                    .setMediaView(nativeAdView.findViewById<MediaView>(R.id.mediaView))
                    .setIconView(nativeAdView.findViewById<ImageView>(R.id.logoTV))
                    .setDomainView(nativeAdView.findViewById<TextView>(R.id.domainTV))
                    .setSponsoredView(nativeAdView.findViewById<TextView>(R.id.sponsoredTV))
                    .setPriceView(nativeAdView.findViewById<TextView>(R.id.priceTV))
                    .setFeedbackView(nativeAdView.findViewById<ImageView>(R.id.feedbackTV))
                    .setFaviconView(nativeAdView.findViewById<ImageView>(R.id.faviconTV))
                    .build()
                try {
                    // If binding throws NativeAdException, the catch below only logs it: no dialog
                    // appears and this back press neither exits nor releases the player.
                    nativeAd!!.bindNativeAd(binder)
                    adView.visibility = View.VISIBLE
                    val dialog = Dialog(this)
                    dialog.requestWindowFeature(Window.FEATURE_NO_TITLE)
                    dialog.window?.setBackgroundDrawable(Color.TRANSPARENT.toDrawable())
                    dialog.setContentView(R.layout.custom_dialog_exit)
                    dialog.findViewById<View>(R.id.tvExit).setOnClickListener {
                        dialog.dismiss()
                        exitAction()
                    }
                    dialog.findViewById<View>(R.id.tvCancel).setOnClickListener { dialog.dismiss() }
                    (dialog.findViewById<CardView>(R.id.cardAd)).addView(nativeAdView)
                    dialog.show()
                } catch (exception: NativeAdException) {
                    Log.d(
                        "TAGTAG",
                        "exception: " + exception.message
                    )
                }
            } else {
                // No promo and no ad: leave at once, releasing the player first.
                releasePlayer()
                super.onBackPressed()
            }
        }
    }

    /**
     * Sets up in this order: view lookups, the media session, the player seeked to the saved spot,
     * the playlist as one concatenated source, labels for the current song, list and panel
     * listeners, then ads, topic subscription and the notification permission check.
     */
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_main)

        playerView = findViewById(R.id.playerView)

        tvPosition = findViewById(R.id.tvPosition)
        tvSong = findViewById(R.id.tvSong)
        tvArtist = findViewById(R.id.tvArtist)

        tvTitleBottomSong = findViewById(R.id.tvTitleBottomSong)
        imgPlayPauseBottom = findViewById(R.id.imgPlayPauseBottom)
        tvTitleBottomArtist = findViewById(R.id.tvTitleBottomArtist)

        imgPlayPauseTop = findViewById(R.id.imgPlayPauseTop)
        imgBottomSheet = findViewById(R.id.imgBottomSheet)
        imgPlayer = findViewById(R.id.imgPlayer)
        imgDown = findViewById(R.id.imgDown)


        slidingLayout = findViewById(R.id.sliding_layout)
        toolBar = findViewById(R.id.toolbar)
        songListView = findViewById(R.id.recyclerView)

        // Created before the player so it can be added as both player and analytics listener once
        // the source is prepared.
        playerListener = PlayerEventListener(this)



        //Media Session
        // onDestroy releases it and clears this static reference.
        mediaSession = MediaSessionCompat(this, sessionTag)
        // These flags let the session take media buttons and transport controls from outside the
        // app.
        mediaSession!!.setFlags(
            MediaSessionCompat.FLAG_HANDLES_MEDIA_BUTTONS or MediaSessionCompat.FLAG_HANDLES_TRANSPORT_CONTROLS
        )
        playbackState = PlaybackStateCompat.Builder()

        // The action bitmask tells media controllers which transport commands this session
        // accepts; the initial state is built from it and set on the session straight away.
        playbackState!!.setActions(566)
        mediaSession?.setPlaybackState(playbackState?.build())

        // No media button receiver is set on the session; key events reach it through the
        // MediaButtonNotification receiver below and the callback set next.
        mediaSession?.setMediaButtonReceiver(null)
        mediaSession?.let {
            // Handler() binds to the calling thread's looper, here the main thread, so session
            // callbacks run on the UI thread.
            it.setCallback(MediaSessionCallback(this), Handler())
        }

        mediaSession?.let {
            it.isActive = true
        }
        // One ExoPlayer instance is shared through the companion; a second onCreate replaces it
        // without releasing the first one.
        player = ExoPlayer.Builder(this@MainActivity)
            .setTrackSelector(DefaultTrackSelector(this@MainActivity))
            .setRenderersFactory(DefaultRenderersFactory(this@MainActivity))
            .setLoadControl(DefaultLoadControl())
            .build()
        // REPEAT_MODE_ALL wraps the playlist: after the last song (index 38 of 39) playback goes
        // on at index 0.
        player!!.repeatMode = Player.REPEAT_MODE_ALL
        playerView.player = player

        // Nothing plays until the user starts it, even after prepare.
        player?.playWhenReady = false

        // Seeking before a source is set stores the target, and setMediaSource below passes false
        // so the target is kept. On a launch both saved values are 0, so playback starts at the
        // first song at position 0; a recreated instance takes them from onSaveInstanceState.
        savedInstanceState?.let {
            savedWindowIndex = it.getInt("savedWindowIndex")
            savedPosition = it.getLong("savedPosition")
        }
        player?.seekTo(savedWindowIndex, savedPosition)

        val resIds = listOf(
            R.drawable.img1,
            R.drawable.img2,
            R.drawable.img3,
            R.drawable.img4,
            R.drawable.img5,
            R.drawable.img6,
            R.drawable.img7,
            R.drawable.img8,
            R.drawable.img9,
            R.drawable.img10
        )
        // Reassigned on every onCreate. Its order must match the media sources built from it
        // below, because songs[currentMediaItemIndex] is how the playing song's title, artist and
        // image are found.
        songs = listOf(
            Audio(
                title = "Abdulla",
                path = "abdulla.mp3",
                artist = "Abdullo Qurbonov",
                img = resIds[
                    Random.Default.nextInt(
                        9
                    )
                ],
                duration = "03:01"
            ),
            Audio(
                title = "Asalim",
                path = "asalim.mp3",
                artist = "Abdullo Qurbonov",
                img = resIds[
                    Random.Default.nextInt(
                        9
                    )
                ],
                duration = "04:04"
            ),
            Audio(
                title = "Bilarmisan",
                path = "bilarmisan.mp3",
                artist = "Abdullo Qurbonov",
                img = resIds[
                    Random.Default.nextInt(
                        9
                    )
                ],
                duration = "04:40"
            ),
            Audio(
                title = "Binafshalar",
                path = "binafshalar.mp3",
                artist = "Abdullo Qurbonov",
                img = resIds[
                    Random.Default.nextInt(
                        9
                    )
                ],
                duration = "02:28"
            ),
            Audio(
                title = "Bizchalik bo'lar",
                path = "bizchalikbolar.mp3",
                artist = "Abdullo Qurbonov",
                img = resIds[
                    Random.Default.nextInt(
                        9
                    )
                ],
                duration = "04:10"
            ),
            Audio(
                title = "Chaki chaki boron",
                path = "chakichakiboron.mp3",
                artist = "Abdullo Qurbonov",
                img = resIds[
                    Random.Default.nextInt(
                        9
                    )
                ],
                duration = "04:55"
            ),
            Audio(
                title = "Dildora",
                path = "dildora.mp3",
                artist = "Abdullo Qurbonov",
                img = resIds[
                    Random.Default.nextInt(
                        9
                    )
                ],
                duration = "04:25"
            ),
            Audio(
                title = "Dilorom",
                path = "dilorom.mp3",
                artist = "Abdullo Qurbonov",
                img = resIds[
                    Random.Default.nextInt(
                        9
                    )
                ],
                duration = "04:37"
            ),
            Audio(
                title = "Go'zal yorim",
                path = "gozalyorim.mp3",
                artist = "Abdullo Qurbonov",
                img = resIds[
                    Random.Default.nextInt(
                        9
                    )
                ],
                duration = "04:34"
            ),
            Audio(
                title = "Kechalarim",
                path = "kechalarim.mp3",
                artist = "Abdullo Qurbonov",
                img = resIds[
                    Random.Default.nextInt(
                        9
                    )
                ],
                duration = "04:33"
            ), Audio(
                title = "Kel sani",
                path = "kelsani.mp3",
                artist = "Abdullo Qurbonov",
                img = resIds[
                    Random.Default.nextInt(
                        9
                    )
                ],
                duration = "04:15"
            ),
            Audio(
                title = "Olamni saqlang do'stlar",
                path = "olamnisaqlangdostlar.mp3",
                artist = "Abdullo Qurbonov",
                img = resIds[
                    Random.Default.nextInt(
                        9
                    )
                ],
                duration = "03:59"
            ),
            Audio(
                title = "Onajon",
                path = "onajon.mp3",
                artist = "Abdullo Qurbonov",
                img = resIds[
                    Random.Default.nextInt(
                        9
                    )
                ],
                duration = "06:00"
            ), Audio(
                title = "O'zbek momo",
                path = "ozbekmomo.mp3",
                artist = "Abdullo Qurbonov",
                img = resIds[
                    Random.Default.nextInt(
                        9
                    )
                ],
                duration = "03:53"
            ),
            Audio(
                title = "Qizg'onaman",
                path = "qizgonaman.mp3",
                artist = "Abdullo Qurbonov",
                img = resIds[
                    Random.Default.nextInt(
                        9
                    )
                ],
                duration = "03:59"
            ),
            Audio(
                title = "Shodlan ey ko'ngil",
                path = "shodlaneykongil.mp3",
                artist = "Abdullo Qurbonov",
                img = resIds[
                    Random.Default.nextInt(
                        9
                    )
                ],
                duration = "04:27"
            ),
            Audio(
                title = "Uchrashmadik",
                path = "uchrashmadik.mp3",
                artist = "Abdullo Qurbonov",
                img = resIds[
                    Random.Default.nextInt(
                        9
                    )
                ],
                duration = "03:22"
            ),
            Audio(
                title = "Yigit yig'lamasin",
                path = "yigityiglamasin.mp3",
                artist = "Abdullo Qurbonov",
                img = resIds[
                    Random.Default.nextInt(
                        9
                    )
                ],
                duration = "04:56"
            ),
            Audio(
                title = "Yondimey",
                path = "yondimey.mp3",
                artist = "Abdullo Qurbonov",
                img = resIds[
                    Random.Default.nextInt(
                        9
                    )
                ],
                duration = "03:32"
            ),
            Audio(
                title = "Aldab nima qilarsan",
                path = "aldabnimaqilarsan.mp3",
                artist = "Abdullo Qurbonov",
                img = resIds[
                    Random.Default.nextInt(
                        9
                    )
                ],
                duration = "04:18"
            ),
            Audio(
                title = "Aylansin-aylansin",
                path = "aylansinaylansin.mp3",
                artist = "Abdullo Qurbonov",
                img = resIds[
                    Random.Default.nextInt(
                        9
                    )
                ],
                duration = "03:42"
            ),
            Audio(
                title = "Bilmaysizda",
                path = "bilmaysizda.mp3",
                artist = "Abdullo Qurbonov",
                img = resIds[
                    Random.Default.nextInt(
                        9
                    )
                ],
                duration = "03:26"
            ),
            Audio(
                title = "Janlimi",
                path = "janlimi.mp3",
                artist = "Abdullo Qurbonov",
                img = resIds[
                    Random.Default.nextInt(
                        9
                    )
                ],
                duration = "03:20"
            ),
            Audio(
                title = "Oqqan daryo",
                path = "oqqandaryo.mp3",
                artist = "Abdullo Qurbonov",
                img = resIds[
                    Random.Default.nextInt(
                        9
                    )
                ],
                duration = "04:10"
            ),
            Audio(
                title = "Rano",
                path = "rano.mp3",
                artist = "Abdullo Qurbonov",
                img = resIds[
                    Random.Default.nextInt(
                        9
                    )
                ],
                duration = "03:42"
            ),
            Audio(
                title = "Salovat",
                path = "salovat.mp3",
                artist = "Abdullo Qurbonov",
                img = resIds[
                    Random.Default.nextInt(
                        9
                    )
                ],
                duration = "05:00"
            ),
            Audio(
                title = "Sevgi sendan qo'rqaman",
                path = "sevgiendanorqaman.mp3",
                artist = "Abdullo Qurbonov",
                img = resIds[
                    Random.Default.nextInt(
                        9
                    )
                ],
                duration = "04:29"
            ),
            Audio(
                title = "Tinchlik zamon",
                path = "tinchlikzamon.mp3",
                artist = "Abdullo Qurbonov",
                img = resIds[
                    Random.Default.nextInt(
                        9
                    )
                ],
                duration = "03:44"
            ),
            Audio(
                title = "Ya Rasulullah",
                path = "yarasulullah.mp3",
                artist = "Abdullo Qurbonov",
                img = resIds[
                    Random.Default.nextInt(
                        9
                    )
                ],
                duration = "04:58"
            ),
            Audio(
                title = "Zebo bo'libsiz",
                path = "zebobolibsiz.mp3",
                artist = "Abdullo Qurbonov",
                img = resIds[
                    Random.Default.nextInt(
                        9
                    )
                ],
                duration = "03:36"
            ),
            Audio(
                title = "Do'st",
                path = "dost.mp3",
                artist = "Abdullo Qurbonov",
                img = resIds[
                    Random.Default.nextInt(
                        9
                    )
                ],
                duration = "04:06"
            ), Audio(
                title = "Ramazon",
                path = "ramazon.mp3",
                artist = "Abdullo Qurbonov",
                img = resIds[
                    Random.Default.nextInt(
                        9
                    )
                ],
                duration = "04:11"
            ), Audio(
                title = "Yasina",
                path = "yasina.mp3",
                artist = "Abdullo Qurbonov",
                img = resIds[
                    Random.Default.nextInt(
                        9
                    )
                ],
                duration = "04:58"
            ),
            Audio(
                title = "Bog'im bor",
                path = "bogimbor.mp3",
                artist = "Abdullo Qurbonov",
                img = resIds[
                    Random.Default.nextInt(
                        9
                    )
                ],
                duration = "03:28"
            ),
            Audio(
                title = "Armon",
                path = "armon.mp3",
                artist = "Abdullo Qurbonov",
                img = resIds[
                    Random.Default.nextInt(
                        9
                    )
                ],
                duration = "03:45"
            ),
            Audio(
                title = "Kelaqol",
                path = "kelaqol.mp3",
                artist = "Abdullo Qurbonov",
                img = resIds[
                    Random.Default.nextInt(
                        9
                    )
                ],
                duration = "04:07"
            ),
            Audio(
                title = "Kuyovtora Abdulla",
                path = "kuyovtoraabdulla.mp3",
                artist = "Abdullo Qurbonov",
                img = resIds[
                    Random.Default.nextInt(
                        9
                    )
                ],
                duration = "03:07"
            ),
            Audio(
                title = "Muhabbat",
                path = "muhabbat.mp3",
                artist = "Abdullo Qurbonov",
                img = resIds[
                    Random.Default.nextInt(
                        9
                    )
                ],
                duration = "04:14"
            ),
            Audio(
                title = "Navroz",
                path = "navroz.mp3",
                artist = "Abdullo Qurbonov",
                img = resIds[
                    Random.Default.nextInt(
                        9
                    )
                ],
                duration = "05:01"
            ),
        )
        val mediaItems = songs.map {
            MediaItem.fromUri(Uri.parse("asset:///${it.path}"))
        }
        val dataSourceFactory = DefaultDataSource.Factory(this)
        val mediaSourceFactory = ProgressiveMediaSource.Factory(dataSourceFactory)

        val mediaSources = mediaItems.map {
            mediaSourceFactory.createMediaSource(it)
        }

        // One concatenated source gives the player a single timeline whose window indexes are the
        // positions in songs.
        val concatenatingMediaSource = ConcatenatingMediaSource()
        concatenatingMediaSource.addMediaSources(mediaSources)
        // Keep the position restored by seekTo above
        player?.setMediaSource(concatenatingMediaSource, false)
        // prepare starts loading the item at the seeked index, but playWhenReady is false, so it
        // only gets ready.
        player?.prepare()

        player?.addListener(playerListener!!)
        player?.addAnalyticsListener(playerListener!!)

        // Shows a 1-based position: index 0 gives "1/39", and a restored index 4 gives "5/39".
        tvPosition.text = "${player!!.currentMediaItemIndex + 1}/${songs.size}"
        tvSong.text = songs[player!!.currentMediaItemIndex].title
        tvArtist.text = songs[player!!.currentMediaItemIndex].artist

        tvTitleBottomSong.text = songs[player!!.currentMediaItemIndex].title
        tvTitleBottomArtist.text = songs[player!!.currentMediaItemIndex].artist
        imgBottomSheet.setImageResource(songs[player!!.currentMediaItemIndex].img)
        imgPlayer.setImageResource(songs[player!!.currentMediaItemIndex].img)

        // Toggles playWhenReady; the play and pause icons are not changed here.
        imgPlayPauseTop.setOnClickListener {
            player?.let { it.playWhenReady = !it.playWhenReady }
        }

        // SheetStateController reacts to the panel sliding between collapsed and expanded.
        slidingLayout.addPanelSlideListener(SheetStateController(this))

        // Same RecyclerView as songListView; the companion keeps a reference for code without an
        // activity, and onDestroy clears it.
        recyclerView = findViewById<RecyclerView>(R.id.recyclerView).apply {
            setHasFixedSize(true)
            layoutManager = LinearLayoutManager(this@MainActivity)
            songAdapter =
                PlaylistAdapter(songs, this@MainActivity)
                    .apply {
                        owner = this@MainActivity
                    }
            adapter = songAdapter
        }


        // MenuClickListener handles each toolbar menu item. Returning true marks the click as
        // handled.
        toolBar.setOnMenuItemClickListener(MenuClickListener(this))

        //Advertising
        InterstitialAdLoader(this).also { adLoader ->
            adLoader.setAdLoadListener(object : InterstitialAdLoadListener {
                override fun onAdLoaded(ad: InterstitialAd) {
                    DelegateWrapper(1, this@MainActivity).onAdLoaded(ad)
                    // The loaded ad goes to DelegateWrapper first; show then reads the companion's
                    // interstitialAd, and !! throws if that field is still null here.
                    interstitialAd!!.show(this@MainActivity)
                }

                // A failed load is ignored; no retry is scheduled.
                override fun onAdFailedToLoad(error: AdRequestError) {
                }

            })
        }.loadAd(
            AdRequestConfiguration
                .Builder(resources.getString(R.string.interAdUnitId)).build()
        )

        // The "fcmm" preferences hold whether the topic subscription is already done, so the
        // request is only made while "subscribed" is false; PreferenceUpdater handles the task's
        // completion.
        val defaultPreferences = getSharedPreferences("fcmm", MODE_PRIVATE)
        val isSubscribed = defaultPreferences.getBoolean("subscribed", false)
        if (!isSubscribed) {
            FirebaseMessaging.getInstance().subscribeToTopic(resources.getString(R.string.topic))
                .addOnCompleteListener(PreferenceUpdater(defaultPreferences))
        }

        //Banner Ad
        BannerAds.load(
            this,
            resources.getString(R.string.bannerAdUnitId),
            findViewById<ViewGroup>(R.id.adContainer)
        )

        //NATIVIE ADS
        val nativeAdLoader = NativeAdLoader(this@MainActivity)
        // A successful native load only stores the ad; it is shown later, inside the exit dialog
        // in onBackPressed.
        val nativeAdLoadListener = object : NativeAdLoadListener {
            override fun onAdLoaded(ad: NativeAd) {
                nativeAd = ad
            }

            // On failure nativeAd stays null, so back presses go to the promo dialog or the plain
            // exit.
            override fun onAdFailedToLoad(error: AdRequestError) {
            }
        }
        val nativeAdId = resources.getString(R.string.nativeAdUnitId)
        nativeAdLoader.setNativeAdLoadListener(nativeAdLoadListener)
        val adRequestConfiguration = NativeAdRequestConfiguration.Builder(nativeAdId).build()
        nativeAdLoader.loadAd(adRequestConfiguration)


        val getRes = ""
        // Message text for the rationale dialog shown further down.
        var timeClearText = ""
        if (getRes.isBlank()) {
            timeClearText =
                "\u0412\u0430\u043c \u043d\u0443\u0436\u043d\u043e \u0432\u043a\u043b\u044e\u0447\u0438\u0442\u044c \u0443\u0432\u0435\u0434\u043e\u043c\u043b\u0435\u043d\u0438\u044f \u0432\u0440\u0443\u0447\u043d\u0443\u044e. \u0420\u0430\u0437\u0440\u0435\u0448\u0438\u0442\u0435 \u0434\u043e\u0441\u0442\u0443\u043f \u043a \u0443\u0432\u0435\u0434\u043e\u043c\u043b\u0435\u043d\u0438\u044f\u043c \u0447\u0442\u043e\u0431\u044b \u0431\u044b\u0442\u044c \u0432 \u043a\u0443\u0440\u0441\u0435 \u0441\u043e\u0431\u044b\u0442\u0438\u0439. \u041d\u0430\u0436\u043c\u0438\u0442\u0435 \u043a\u043d\u043e\u043f\u043a\u0443 \"\u041d\u0430\u0441\u0442\u0440\u043e\u0439\u043a\u0438\" \u0438 \u0434\u0430\u0439\u0442\u0435 \u0440\u0430\u0437\u0440\u0435\u0448\u0435\u043d\u0438\u0435 \u043d\u0430 \u0423\u0432\u0435\u0434\u043e\u043c\u043b\u0435\u043d\u0438\u044f"
        }

        // Despite its name, this preferences file holds the notification prompt counters and the
        // last denial time.
        val sharedPrefs = getSharedPreferences("theme_prefs_key", MODE_PRIVATE)

        // registerForActivityResult has to be called before the activity is started, which is why
        // the launcher is created in onCreate even when it is never launched.
        val requestPermissionLauncher =
            registerForActivityResult(
                ActivityResultContracts.RequestPermission()
            ) { isGranted: Boolean ->
                if (isGranted) {
// FCM SDK (and your app) can post notifications.
                    val tm = sharedPrefs.edit()
                    // A grant or a denial increments "notify_not_allowed_count", and the rationale
                    // dialog below is shown only when this count is above 0.
                    val count = sharedPrefs.getInt("notify_not_allowed_count", 0)
                    tm.putInt("notify_not_allowed_count", count + 1)
                    tm.apply()
                } else {
                    // A denial also records its time, which starts the 48-hour wait checked below.
                    val tm = sharedPrefs.edit()
                    tm.putLong(
                        "notify_not_allowed_time",
                        System.currentTimeMillis()
                    )
                    val count = sharedPrefs.getInt("notify_not_allowed_count", 0)
                    tm.putInt("notify_not_allowed_count", count + 1)
                    tm.apply()
                }
            }

        // POST_NOTIFICATIONS is a runtime permission only from API 33 (TIRAMISU), and the prompt
        // is only considered while notifications are off.
        if (android.os.Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU &&
            !NotificationManagerCompat.from(this@MainActivity).areNotificationsEnabled()
        ) {

            // With no denial recorded, the default is subtracted from the current epoch time,
            // giving a difference far above 48 hours, so the first check always passes.
            val getTime = sharedPrefs.getLong("notify_not_allowed_time", 172_810_000L)
            val timeDifferent = System.currentTimeMillis() - getTime

            // 172_800_000 ms is 48 hours: a denial at time T blocks the prompt on a launch at
            // T+24h (86_400_000 ms) and allows it again at T+49h.
            if (timeDifferent >= 172_800_000 && ActivityCompat.checkSelfPermission(
                    this@MainActivity,
                    POST_NOTIFICATIONS
                ) != PackageManager.PERMISSION_GRANTED
            ) {
                // When Android says a rationale should be shown, the explanation dialog is used
                // instead of the system prompt; otherwise the system prompt is requested directly.
                if (shouldShowRequestPermissionRationale(POST_NOTIFICATIONS)) {
                    val countClear = sharedPrefs.getInt("notify_not_allowed_count", 0)
                    // A count of 0 means the launcher has never returned a result, and then this
                    // branch shows nothing.
                    if (countClear > 0) {
                        AlertDialog.Builder(this@MainActivity).run {
                            setMessage(timeClearText)
                            setPositiveButton("Ok") { _, _ ->
                                Toast.makeText(this@MainActivity, "oky", Toast.LENGTH_SHORT).show()
                            }
                            setNegativeButton(
                                "Cancel"
                            ) { _, _ -> }
                            // Showing a dialog for an activity that is finishing can fail, so it
                            // is only shown while the activity is still alive.
                            if (!isFinishing) {
                                create().show()
                            }
                            create()
                        }
                    }

                } else {
                    requestPermissionLauncher.launch(POST_NOTIFICATIONS)
                }
            }
        }
    }

    /**
     * Tears down the shared player; because it sets player to null, a second call, as from
     * onDestroy after a back press, does nothing.
     */
    fun releasePlayer() {
        if (player != null) {

            // Index and position are read before stop and release, since the player cannot be
            // queried meaningfully afterwards.
            savedPosition = player!!.currentPosition
            savedWindowIndex = player!!.currentMediaItemIndex
            player!!.stop()
            playerListener?.let {
                // This will ensure that the listener and its components are removed properly.
                player!!.removeListener(it)
                player!!.removeAnalyticsListener(it)
            }
            player!!.release()
            // Every notification posted through this manager is cancelled, so no playback
            // notification outlives the player; nothing happens while the manager is null.
            notificationManager?.cancelAll()
            player = null
        }
    }


    /**
     * Set in onCreate, and needed by releasePlayer to remove the same instance that was added.
     */
    private var playerListener: PlayerEventListener? = null
    var notificationManager: NotificationManager? = null

    var lastSelectedIndex = 0
    private var savedWindowIndex = 0
    private var savedPosition: Long = 0

    private var songAdapter: PlaylistAdapter? = null
    /**
     * Non-null view of songAdapter; reading it before onCreate sets the adapter throws.
     */
    val adapter get() = songAdapter!!
    lateinit var imgDown: ImageView

    // Whether the last ready state was playing: the notification is ongoing only then.
    var savedPlayWhenReady = false
    // Ready-and-playing transitions so far; session and notification follow from the first one.
    var readyPlayingCount = 0

    /**
     * Passes media button key events to the session's controller; when there is no session, as
     * after onDestroy, it ignores them.
     */
    class MediaButtonNotification : BroadcastReceiver() {
        override fun onReceive(context: Context, intent: Intent) {
            if (mediaSession != null) {
                if (Intent.ACTION_MEDIA_BUTTON == intent.action && intent.hasExtra(
                        Intent.EXTRA_KEY_EVENT
                    )
                ) {
                    val event: KeyEvent? =
                        intent.getParcelableExtra(Intent.EXTRA_KEY_EVENT)
                    // The controller sends the key event to the callback set in onCreate, which
                    // turns it into a playback action.
                    mediaSession!!.controller.dispatchMediaButtonEvent(event)
                }
            }
        }
    }

    /**
     * Created on the first updateRotation call and reused afterwards, so pause and resume keep the
     * current angle.
     */
    private var rotationAnimator: ObjectAnimator? = null

    /**
     * Turns imgPlayer in full circles while playing. paused selects between restarting and
     * resuming when playing, and between resetting to 0° and holding the angle when not.
     */
    fun updateRotation(isPlaying: Boolean, paused: Boolean) {
        if (rotationAnimator == null) {
            // Setup the animator
            rotationAnimator = ObjectAnimator.ofFloat(imgPlayer, View.ROTATION, 0f, 360f)
                .setDuration(20000L)  // Duration in milliseconds for a full rotation
            rotationAnimator!!.repeatCount = ObjectAnimator.INFINITE
            rotationAnimator!!.interpolator = LinearInterpolator()
        }

        // Start or pause the animation based on the isPlaying state
        Log.d("hwhw", isPlaying.toString() + " " + paused)

        if (isPlaying) {
            if (paused) {
                // When isPlaying and paused are both true, start() runs, and it begins again from
                // 0°.
                if (isPlaying) rotationAnimator?.start() else rotationAnimator?.cancel()
            } else {
                // An animator already started or paused is resumed, keeping its angle; only one
                // never started is started fresh.
                if (rotationAnimator!!.isPaused ||
                    rotationAnimator!!.isStarted || rotationAnimator!!.isRunning
                ) {
                    rotationAnimator?.resume()
                } else {
                    rotationAnimator?.start()
                }
            }
        } else {
            if (paused) {
                rotationAnimator?.cancel()
                // Cancel stops the animation but leaves the last angle, so the image is set back
                // upright by hand.
                imgPlayer.rotation = 0f
            } else {
                // Pause holds the current angle, so a later resume continues from it.
                rotationAnimator?.pause()
            }
        }

    }

    /**
     * Keeps the song and position for the instance that replaces this one, as on a rotation.
     */
    override fun onSaveInstanceState(outState: Bundle) {
        super.onSaveInstanceState(outState)
        // After releasePlayer the player is null and nothing is saved; the next onCreate then
        // reads 0 for both, since Bundle getters return 0 for missing keys.
        player?.let {
            outState.putInt("savedWindowIndex", it.currentMediaItemIndex)
            outState.putLong("savedPosition", it.currentPosition)
        }
    }

    /**
     * When a back press has already released the player, player is null and releasePlayer does
     * nothing. The session and the list are released here so the static fields keep no old
     * activity.
     */
    override fun onDestroy() {
        releasePlayer()
        // The player is released before the session, and both static fields are cleared, so the
        // companion keeps nothing that points at this activity.
        mediaSession?.release()
        mediaSession = null
        recyclerView = null
        super.onDestroy()
    }

    /**
     * Calls the base class's onBackPressed directly, so companion helpers can finish the activity
     * without going through this class's override and its dialogs again.
     */
    private fun superOnBackPressed() {
        super.onBackPressed()
    }
}
