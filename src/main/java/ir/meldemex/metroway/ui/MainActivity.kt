/*
 * Hosts the app's navigation: a toolbar and a right-side drawer driving a NavController, plus an
 * update check and ad fetches started at launch. onCreate inflates the binding first, because the
 * title setter, the destination listener and the drawer handlers all read it. The destination
 * listener keeps the toolbar in step with the current screen. UpdateViewModel states are mapped
 * onto updateDialog calls. The drawer and its menu button are wired when the options menu is
 * created.
 */
package ir.meldemex.metroway.ui

import android.content.Context
import android.os.Build
import android.os.Bundle
import android.util.Log
import android.view.Gravity
import android.view.Menu
import android.view.View
import androidx.appcompat.app.ActionBar
import androidx.appcompat.app.AppCompatActivity
import androidx.core.content.ContextCompat
import androidx.lifecycle.ViewModelProvider
import androidx.navigation.NavController
import androidx.navigation.NavDestination
import androidx.navigation.NavOptions
import androidx.navigation.findNavController
import androidx.navigation.ui.AppBarConfiguration
import androidx.navigation.ui.setupWithNavController
import io.github.inflationx.viewpump.ViewPumpContextWrapper
import ir.meldemex.metroway.BuildConfig
import ir.meldemex.metroway.R
import ir.meldemex.metroway.databinding.ActivityMainBinding
import ir.meldemex.metroway.tools.updateDialog
import ir.meldemex.metroway.webService.GetAdsInterface
import ir.meldemex.metroway.webService.WebHandler

class MainActivity : AppCompatActivity() {
    /**
     * The binding is nullable behind a non-null getter, so reading binding before onCreate
     * inflates it throws.
     */
    private var _binding: ActivityMainBinding? = null
    private val binding get() = _binding!!
    private lateinit var navController: NavController
    private lateinit var updateViewModel: UpdateViewModel
    private val TAG = "MainActivity"

    override fun attachBaseContext(newBase: Context?) {
        super.attachBaseContext(
            if (Build.VERSION.SDK_INT < Build.VERSION_CODES.O) {
                ViewPumpContextWrapper.wrap(newBase!!)
            } else {
                newBase
            }
        )
    }



    var title: String = ""
        set(value) {
            // The value "logo" swaps the text title for the logo image. Any other value shows the
            // text, but the views change only when it differs from the stored value, so the title
            // animations run only on a real change.
            when (value) {
                "logo" -> {
                    binding.toolbarLayMainActivity.toolbarTitle.setText("")
                    binding.toolbarLayMainActivity.toolbarTitle.visibility = View.GONE
                    binding.toolbarLayMainActivity.toolbarLogo.visibility = View.VISIBLE
                }
                else -> {
                    if (field != value) {
                        binding.toolbarLayMainActivity.toolbarLogo.visibility = View.GONE
                        binding.toolbarLayMainActivity.toolbarTitle.visibility = View.VISIBLE
                        binding.toolbarLayMainActivity.toolbarTitle.setText(value)
                    }
                }
            }
            Log.d(TAG, "title: $value")
            field = value
        }

    // The screens call setTitle(...), which Kotlin resolves to Activity's; it sets title above. A
    // screen restored while onCreate still inflates the layout gets its destination's label instead.
    override fun setTitle(title: CharSequence?) { if (_binding != null) this.title = title.toString() }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        _binding = ActivityMainBinding.inflate(layoutInflater)
        setContentView(binding.root)

        setupNavigation()
        updateViewModel = ViewModelProvider(this)[UpdateViewModel::class.java]
        // StartUpdate shows the dialog synchronously with showNow before switching it to
        // downloading. The other states act on that same dialog, and unlisted states are ignored.
        // NotCompatible shows the dialog with its message and store button, and the Error that
        // follows it leaves them in place.
        var notCompatible = false
        updateViewModel.state.observe(this) { state ->
            Log.d(TAG, "observe: state= $state")
            when (state) {
                UpdatingState.Error -> if (!notCompatible) updateDialog.showError()
                UpdatingState.StartUpdate -> {
                    updateDialog.showNow(supportFragmentManager, "updateDialog")
                    updateDialog.showDownloading()
                }
                UpdatingState.UpdateDone -> updateDialog.showUpdated()
                UpdatingState.NotCompatible -> {
                    notCompatible = true
                    updateDialog.showNow(supportFragmentManager, "updateDialog")
                    // showNotCompatible acts only once the dialog's view is on screen.
                    updateDialog.requireView().post { updateDialog.showNotCompatible() }
                }
                else -> {}
            }
        }
        updateViewModel.getUpdates()
        Log.d(TAG, "onCreate: getUpdate ....")
        handleAds()
    }

    private fun setupNavigation() {
        setSupportActionBar(binding.toolbarLayMainActivity.toolbar)
        supportActionBar?.setDisplayOptions(ActionBar.DISPLAY_SHOW_CUSTOM)
        supportActionBar?.setDisplayHomeAsUpEnabled(false)
        supportActionBar?.setDisplayShowHomeEnabled(false)
        supportActionBar?.setHomeButtonEnabled(false)

        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            // From API 23 the status bar gets dark icons for a light background. Older versions
            // tint the bar with colorAccentDark instead.
            window.decorView.systemUiVisibility = View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR
        } else {
            window.statusBarColor = ContextCompat.getColor(this, R.color.colorAccentDark)
        }

        navController = findNavController(R.id.main_hostFragment)
        // mainFrag is the only top-level destination and no drawer is tied to the up button. The
        // fallback listener returns false when up cannot navigate further.
        val appBarConfiguration = AppBarConfiguration.Builder(setOf(R.id.mainFrag))
            .setOpenableLayout(null)
            .setFallbackOnNavigateUpListener(AppBarConfiguration.OnNavigateUpListener { false })
            .build()

        val toolbar = binding.toolbarLayMainActivity.toolbar
        toolbar.setupWithNavController(navController, appBarConfiguration)
        binding.toolbarLayMainActivity.toolbarTitle.setInAnimation(this, R.anim.toolbar_in)
        binding.toolbarLayMainActivity.toolbarTitle.setOutAnimation(this, R.anim.toolbar_out)

        navController.addOnDestinationChangedListener { _, destination: NavDestination, _ ->
            Log.d(TAG, "destination changed: ${destination.label}")
            // The splash screen runs without an action bar, and the early return leaves title
            // unchanged for it.
            if (destination.id == R.id.splashFrag) {
                supportActionBar?.hide()
                return@addOnDestinationChangedListener
            }
            if (supportActionBar?.isShowing == false) {
                supportActionBar?.show()
            }

            if (destination.id != R.id.mainFrag) {
                binding.toolbarLayMainActivity.toolbar.setNavigationIcon(R.drawable.ic_back_arrow)
            }
            // A destination without a label sets title to the text "null", since toString on a
            // null CharSequence returns that.
            title = destination.label.toString()
        }

       // The navigation icon goes through onBackPressed, so an open drawer closes before any
       // navigation.
       binding.toolbarLayMainActivity.toolbar.setNavigationOnClickListener {
            onBackPressed()
        }
    }


    override fun onCreateOptionsMenu(menu: Menu?): Boolean {
        menuInflater.inflate(R.menu.hamburger, menu)
        menu?.findItem(R.id.hamburger_menu)?.let {
            it.setOnMenuItemClickListener { menuItem ->
                if (binding.drawerLay.isDrawerOpen(Gravity.RIGHT)) {
                    binding.drawerLay.closeDrawer(Gravity.RIGHT)
                } else {
                    binding.drawerLay.openDrawer(Gravity.RIGHT)
                }
                return@setOnMenuItemClickListener true
            }
        }

        with(binding.navigationViewMainActivity) {
            drawerBackIm.setOnClickListener {
                binding.drawerLay.closeDrawer(Gravity.RIGHT)
            }
            drawerAboutTxt.setOnClickListener {
                // About and Settings use identical animations for forward and back navigation, and
                // each closes the drawer after navigating.
                val options = NavOptions.Builder()
                    .setEnterAnim(R.anim.frag_in)
                    .setExitAnim(R.anim.frag_out)
                    .setPopEnterAnim(R.anim.frag_in)
                    .setPopExitAnim(R.anim.frag_out)
                    .build()
                navController.navigate(R.id.aboutFrag, null, options)
                binding.drawerLay.closeDrawer(Gravity.RIGHT)
            }
            drawerSettingsTxt.setOnClickListener {
                val options = NavOptions.Builder()
                    .setEnterAnim(R.anim.frag_in)
                    .setExitAnim(R.anim.frag_out)
                    .setPopEnterAnim(R.anim.frag_in)
                    .setPopExitAnim(R.anim.frag_out)
                    .build()
                navController.navigate(R.id.settingsFrag, null, options)
                binding.drawerLay.closeDrawer(Gravity.RIGHT)
            }
            drawerAppVersionTxt.text = String.format(getString(R.string.app_version), BuildConfig.VERSION_NAME)
        }
        return super.onCreateOptionsMenu(menu)
    }

    override fun onBackPressed() {
        // Back closes an open drawer first; the default back behaviour runs only when the drawer
        // is shut.
        if (binding.drawerLay.isDrawerOpen(Gravity.RIGHT)) {
            binding.drawerLay.closeDrawer(Gravity.RIGHT)
        } else {
            super.onBackPressed()
        }
    }

    /**
     * The two ad requests run independently on separate WebHandler instances and only log their
     * outcome.
     */
    private fun handleAds() {
        WebHandler().getAds(object : GetAdsInterface {
            override fun onFailure() {
                Log.d(TAG, "getAds: failed")
            }

            override fun onSuccess() {
                Log.d(TAG, "getAds: Success")
            }

        })
        WebHandler().getAdsStation(object : GetAdsInterface {
            override fun onFailure() {
                Log.d(TAG, "getAdsStation: failed to get or save")
            }

            override fun onSuccess() {
                Log.d(TAG, "getAdsStation: Success saved")
            }

        })
    }

    override fun onStop() {
        // updateDialog.onDestroy is called on every stop, not only on destruction, and before
        // super.onStop.
        updateDialog.onDestroy()
        super.onStop()
    }
}
