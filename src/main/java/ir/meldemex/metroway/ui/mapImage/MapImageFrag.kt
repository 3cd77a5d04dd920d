/*
 * Displays the metro or BRT map, chosen by the isMetro navigation argument. loadMapImage decodes
 * the map from the app's private map directory, or from bundled assets when no file exists there.
 * It shows a downscaled copy at once in metroMapIv or mapIv, and 500 ms later hands the full
 * bitmap to the zoomable mapIvScale. Once mapIvScale reports the image loaded, both plain image
 * views are hidden. Back presses and taps on the root go through backPressHandle, which makes the
 * plain views visible again, zooms mapIvScale out when it holds an image, and then navigates up.
 */
package ir.meldemex.metroway.ui.mapImage

import android.content.Context
import android.content.ContextWrapper
import android.graphics.Bitmap
import android.graphics.BitmapFactory
import android.os.Bundle
import android.os.Handler
import android.util.Log
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.activity.OnBackPressedCallback
import androidx.fragment.app.Fragment
import androidx.navigation.fragment.findNavController
import androidx.navigation.fragment.navArgs
import com.davemorrissey.labs.subscaleview.ImageSource
import com.davemorrissey.labs.subscaleview.SubsamplingScaleImageView
import ir.meldemex.metroway.R
import ir.meldemex.metroway.databinding.FragMapBinding
import ir.meldemex.metroway.tools.DetailsTransition
import ir.meldemex.metroway.ui.MainActivity
import java.io.File
import java.io.IOException

class MapImageFrag : Fragment() {


    private var _binding: FragMapBinding? = null
    private val binding get() = _binding!!
    private val TAG = "MapFrag"
    private val args: MapImageFragArgs by navArgs()
    /**
     * When the image is loaded, navigation happens in onComplete, so leaving waits for the 100 ms
     * zoom-out to 0.1 scale; without a loaded image it leaves at once. The return value is only
     * the result of Log.d.
     */
    fun backPressHandle(): Int {
        binding.mapIv.visibility = View.VISIBLE
        binding.metroMapIv.visibility = View.VISIBLE
        if (binding.mapIvScale.isImageLoaded)
            binding.mapIvScale.animateScaleAndCenter(
                0.1f,
                binding.mapIvScale.center
            )!!.withDuration(100)
                .withEasing(SubsamplingScaleImageView.EASE_OUT_QUAD)
                .withInterruptible(false)
                .withOnAnimationEventListener(object :
                    SubsamplingScaleImageView.OnAnimationEventListener {
                    // withInterruptible(false) keeps gestures from cutting the animation short, so
                    // this callback is the path that leaves the screen; the two interruption
                    // callbacks do nothing.
                    override fun onComplete() {
                        binding.mapIvScale.visibility = View.GONE
                        findNavController().navigateUp()

                    }

                    override fun onInterruptedByNewAnim() {
                    }

                    override fun onInterruptedByUser() {
                    }
                }).start()
        else {
            binding.mapIvScale.visibility = View.GONE
            findNavController().navigateUp()

        }
        return Log.d("back","map back pressed")
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        sharedElementEnterTransition = DetailsTransition()
        sharedElementReturnTransition = DetailsTransition()
        // Bound to viewLifecycleOwner so the callback is removed with the view, and enabled from
        // the start so it takes every back press while this screen is shown.
        requireActivity().onBackPressedDispatcher.addCallback(viewLifecycleOwner,object : OnBackPressedCallback(true){
            override fun handleOnBackPressed() {
                backPressHandle()

            }

        })

        _binding = FragMapBinding.inflate(inflater, container, false)
        return binding.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        (requireActivity() as MainActivity).setTitle(
            if (args.isMetro) getString(R.string.menu_map_metro) else getString(
                R.string.menu_map_brt
            )
        )

        view.setOnClickListener {
            backPressHandle()
        }

        binding.mapIvScale.setOnImageEventListener(object :
            SubsamplingScaleImageView.OnImageEventListener {
            override fun onImageLoaded() {
                // Runs only if the binding still exists when the image finishes loading, and
                // defers the hiding to the root's message queue.
                _binding?.root?.post {
                    binding.mapIv.visibility = View.INVISIBLE
                    binding.metroMapIv.visibility = View.INVISIBLE
                    Log.d(TAG, "map_iv: bitmap cleared")
                }
            }

            override fun onPreviewReleased() {
            }

            override fun onPreviewLoadError(e: Exception?) {
            }

            override fun onTileLoadError(e: Exception?) {
            }

            override fun onImageLoadError(e: Exception?) {
            }

            override fun onReady() {
            }
        })

        Log.d(TAG, "intent: catch> " + args.isMetro)
        loadMapImage(args.isMetro)
    }

    private fun loadMapImage(isMetro: Boolean) {
        Log.d(
            TAG,
            "load:" + (if (isMetro) "mapImage.jpg" else "mapImageBrt.jpg")
        )
        // Both dimensions are integer-divided by this resource value; for example, a 4000x3000 map
        // with scale 4 gives a 1000x750 preview, while mapIvScale still receives the full-size
        // bitmap.
        val scale = resources.getInteger(R.integer.map_scale)
        // getDir creates the private map directory if it does not exist yet.
        val directory =
            ContextWrapper(context).getDir("map", Context.MODE_PRIVATE)
        Log.d(TAG, "directory: " + directory.exists())
        val file = File(directory, if (isMetro) "mapImage.jpg" else "mapImageBrt.jpg")

        Log.d(TAG, "myImageFile: " + directory.exists())
        // A readable file found here wins over the asset; the early return skips the asset branch,
        // and a file that does not decode falls back to it.
        if (file.exists()) {
            try {

                val myBitmap = BitmapFactory.decodeFile(file.absolutePath) ?: throw NoSuchFileException(file)
                val scaledBitmap = Bitmap.createScaledBitmap(
                    myBitmap,
                    myBitmap.width / scale,
                    myBitmap.height / scale,
                    false
                )
                if (isMetro) binding.metroMapIv.setImageBitmap(scaledBitmap) else binding.mapIv.setImageBitmap(
                    scaledBitmap
                )
                // Handler() with no argument binds to the calling thread's looper, here the main
                // thread.
                Handler().postDelayed({

                    Log.d(TAG, "myBitmap: " + myBitmap.height)
                    _binding?.mapIvScale?.setImage(ImageSource.bitmap(myBitmap))
                }, 500)

                Log.d(TAG, "image load from file")
                return
            } catch (e: NoSuchFileException) {
                Log.d(TAG, "image load from file error")
            }
        }
        // fall back to the bundled asset image
        val assetManager = requireContext().assets
        try {
            val inputStream =
                assetManager.open(if (isMetro) "map/map.jpg" else "map/brt_map.jpg")
            val myBitmap = BitmapFactory.decodeStream(inputStream)!!
            val scaledBitmap = Bitmap.createScaledBitmap(
                myBitmap,
                myBitmap.width / scale,
                myBitmap.height / scale,
                false
            )
            Log.d(TAG, "myBitmap: " + myBitmap.height)
            if (isMetro) binding.metroMapIv.setImageBitmap(scaledBitmap) else binding.mapIv.setImageBitmap(
                scaledBitmap
            )
            Handler().postDelayed({

                _binding?.mapIvScale?.setImage(ImageSource.bitmap(myBitmap))
            }, 500)

            // The stream is closed only after decoding; the bitmaps do not depend on it.
            inputStream.close()
            Log.d(TAG, "image load from asset")
        } catch (e: IOException) {
        }
    }


    override fun onDestroyView() {
        // Cleared before the binding is set to null so that a late load event does not reach this
        // fragment's listener.
        binding.mapIvScale.setOnImageEventListener(null)
        _binding = null
        super.onDestroyView()

    }

    companion object {
        @JvmStatic
        fun newInstance() = MapImageFrag()
    }
}
