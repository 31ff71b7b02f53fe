/*
 * Shows a dialog for choosing a UVC camera's stream format, resolution and frame rate from Format
 * descriptors passed in through the fragment arguments. onCreate copies the incoming Size into
 * tempSize, and every edit goes to that copy until OK is pressed. onCreateDialog inflates the
 * layout and flattens the Format list into viewData. The three spinners are then filled in order,
 * each filtered by the choices above it, and their listeners are attached. OK copies tempSize back
 * into the shared Size and passes it to the listener, and any dismissal calls videoFormatClosure.
 */
package com.example.lambdaai_uvc.fragment

import android.app.Dialog
import android.content.Context
import android.content.DialogInterface
import android.os.Bundle
import android.view.View
import android.widget.AdapterView
import android.widget.ArrayAdapter
import android.widget.Spinner
import androidx.appcompat.app.AlertDialog
import androidx.fragment.app.DialogFragment
import com.example.lambdaai_uvc.R
import com.serenegiant.usb.Format
import com.serenegiant.usb.Size

class VideoFormatSettings: DialogFragment() {

    /**
     * Format descriptors read from the arguments; while this is null the spinners are never
     * filled.
     */
    private var videoFrameList : List<Format>? = null
    /**
     * The Size given by the caller, changed in place only when OK is pressed.
     */
    private var mSize: Size? = null
    private lateinit var videoFrame: Spinner
    private lateinit var videoSize: Spinner
    private lateinit var videoPicture: Spinner
    private lateinit var mView : View

    private lateinit var videoFormatListener: VideoFormatListener

    /**
     * One entry per Format: a label, then a map from a "WIDTHxHEIGHT" key to that size's fps
     * values, e.g. ("yuv label", {"640x480" to [30, 15]}).
     */
    private val viewData = mutableListOf<Pair<String, Map<String, List<Int>>>>()

    private val resolutionSeparator = "x"

    /**
     * Working copy that the spinners read and write; cancelling leaves mSize untouched.
     */
    private var tempSize: Size? = null

    companion object {
        private const val ARG_FORMAT_LIST = "arg_format_list"
        private const val ARG_SIZE= "arg_size"

        /**
         * The listener is kept in a field and not in the Bundle, so onCreate falls back to the
         * activity when the fragment is rebuilt.
         */
        fun newInstance(formatList: List<Format>, size: Size, videoFormatListener: VideoFormatListener): VideoFormatSettings {
            val fragment = VideoFormatSettings()
            val args = Bundle()
            args.putParcelableArrayList(ARG_FORMAT_LIST, ArrayList(formatList))
            args.putParcelable(ARG_SIZE, size)
            fragment.arguments = args
            fragment.videoFormatListener = videoFormatListener
            return fragment
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Android recreates the dialog without newInstance: the activity that shows it listens.
        if (!::videoFormatListener.isInitialized) videoFormatListener = requireActivity() as VideoFormatListener
        arguments?.let {
            videoFrameList = it.getParcelableArrayList(ARG_FORMAT_LIST)
            mSize = it.getParcelable(ARG_SIZE)

            mSize?.let {
                // Builds a separate Size so that spinner changes stay out of mSize until OK.
                tempSize = Size(it.type, it.width, it.height, it.fps, it.fpsList)
            }

        }
    }

    /**
     * getVideoView must run before setView, because it is what assigns mView.
     */
    override fun onCreateDialog(savedInstanceState: Bundle?): Dialog {
        val builder = AlertDialog.Builder(requireActivity())

        getVideoView()

        builder.setTitle(R.string.action_video_format)
            .setView(mView)
            .setPositiveButton(R.string.video_format_ok_button) { dialog, id ->
                mSize?.let {
                    // Copies field by field so the caller's own Size object receives the choice.
                    it.type = tempSize!!.type
                    it.width = tempSize!!.width
                    it.height = tempSize!!.height
                    it.fps = tempSize!!.fps
                    it.fpsList = tempSize!!.fpsList
                }
                // The same mSize instance is handed back, now holding the tempSize values.
                videoFormatListener.newVideoFormat(mSize!!)
                dismiss()
            }
            .setNegativeButton(R.string.video_format_cancel_button) { dialog, id ->
                this.dismiss()
            }

        return builder.create()
    }

    /**
     * Binds the three spinners and fills them only when both the format list and the working copy
     * exist.
     */
    private fun getVideoView(){
        val inflater = layoutInflater

        mView = inflater.inflate(R.layout.video_format, null)

        videoFrame = mView.findViewById(R.id.video_frame_value)
        videoSize = mView.findViewById(R.id.video_size_value)
        videoPicture = mView.findViewById(R.id.video_picture_value)

        if ( videoFrameList != null && tempSize != null ) {

            videoFrameList?.let { databaseFormat ->

                val formatView = requireContext()

                initializeSpinners(databaseFormat, formatView)

            }

        }

    }

    /**
     * Turns each Format into a viewData entry, then fills the spinners and attaches their
     * listeners. The listeners read viewData and tempSize, so both must be ready first.
     */
    private fun initializeSpinners(frameList: List<Format>, context: Context){

        for (format in frameList) {
            // Format type 4 gets the yuv label and every other type gets the mjped label.
            val frameFormat = if (format.type == 4) context.getString(R.string.video_format_yuv) else context.getString(R.string.video_format_mjped)
            val sizeMap = mutableMapOf<String, List<Int>>()
            for (frame in format.frameDescriptors) {
                val list = mutableListOf<Int>()
                for (interval in frame.intervals) {
                    list.add(interval.fps)
                }
                // A frame with the same width and height as an earlier one in this Format replaces
                // its fps list.
                sizeMap["${frame.width}$resolutionSeparator${frame.height}"] = list
            }
            viewData.add(Pair(frameFormat, sizeMap))
        }

        showAllSpinner()
        setListeners()

    }

    private fun showAllSpinner() {
        refreshFormatSpinner()
        refreshResolutionSpinner()
        refreshFrameRateSpinner()
    }

    /**
     * Lists one label per viewData entry, in the same order, so a spinner position is also a
     * viewData index.
     */
    private fun refreshFormatSpinner() {
        val frameFormatArrayList: ArrayList<String> = ArrayList(viewData.size)

        for (frame in viewData) {
            frameFormatArrayList.add(frame.first)
        }

        val adapter = ArrayAdapter(requireContext(), android.R.layout.simple_spinner_item, frameFormatArrayList)
        adapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item)
        videoFrame.adapter = adapter

        // Here yuv is picked when tempSize.type minus 1 equals 4, so a type of 5 selects the yuv
        // label.
        val indexFrame = if (tempSize?.type?.minus(1) == 4) frameFormatArrayList.indexOf(requireContext().getString(R.string.video_format_yuv)) else frameFormatArrayList.indexOf(requireContext().getString(R.string.video_format_mjped))
        videoFrame.setSelection(indexFrame)
    }

    /**
     * Lists the resolution keys of the entries whose label matches tempSize's current type.
     */
    private fun refreshResolutionSpinner() {
        val inFormat = viewData.filter {
            val isYuv = tempSize?.type?.minus(1) == 4
            val formatName = if(isYuv) requireContext().getString(R.string.video_format_yuv) else requireContext().getString(R.string.video_format_mjped)
            it.first == formatName
        }

        // Keys keep each map's insertion order, so positions line up with the lookup in the
        // videoSize listener.
        val resolutionList = inFormat.flatMap { it.second.keys }

        resolutionList.onEach { value ->
            value.split(resolutionSeparator).let { subStrings ->
                val width = subStrings[0].toIntOrNull()
                val height = subStrings[1].toIntOrNull()

                if (width != null && height != null) {

                }

            }

        }

        val adapter = ArrayAdapter(requireContext(), android.R.layout.simple_spinner_item, resolutionList)
        adapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item)
        videoSize.adapter = adapter

        // Looks for the current size as a key, e.g. 1280x720 looks for "1280x720".
        val indexFormat = resolutionList.indexOf("${tempSize!!.width}$resolutionSeparator${tempSize!!.height}")
        if (indexFormat == -1) {
            // When the current size is missing, the first listed resolution is written into
            // tempSize, so the frame-rate step filters by a size that exists.
            tempSize!!.width = resolutionList[0].split(resolutionSeparator)[0].toInt()
            tempSize!!.height = resolutionList[0].split(resolutionSeparator)[1].toInt()
        }

        videoSize.setSelection(if(indexFormat == -1) 0 else indexFormat)

    }

    /**
     * Lists the fps values of the current type and size as strings.
     */
    private fun refreshFrameRateSpinner() {
        val inFormat = viewData.filter {
            val isYuv = tempSize?.type?.minus(1) == 4
            val formatName = if(isYuv) requireContext().getString(R.string.video_format_yuv) else requireContext().getString(R.string.video_format_mjped)
            it.first == formatName
        }

        val pictureSizeList = inFormat.flatMap { format ->
            val formatMap = format.second.filter {
                // Only the key that matches tempSize's width and height counts, e.g. "640x480"
                // gives ["30", "15"].
                it.key == "${tempSize!!.width}$resolutionSeparator${tempSize!!.height}"
            }.flatMap { picture ->
                picture.value
            }
            formatMap
        }.map { it.toString() }

        val adapter = ArrayAdapter(requireContext(), android.R.layout.simple_spinner_item, pictureSizeList)
        adapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item)
        videoPicture.adapter = adapter

        // If the current fps is not offered, the first entry is chosen and stored, e.g. fps 60
        // with ["30", "15"] becomes 30.
        val indexFormat = pictureSizeList.indexOf(tempSize?.fps.toString())
        if (indexFormat == -1) {
            tempSize!!.fps = pictureSizeList[0].toInt()
        }

        videoPicture.setSelection(if(indexFormat == -1) 0 else indexFormat)
    }

    /**
     * Each handler rebuilds the filtered lists from viewData and tempSize, so positions are read
     * against what the spinners now show.
     */
    private fun setListeners() {

        videoFrame.onItemSelectedListener = object : AdapterView.OnItemSelectedListener {
            override fun onItemSelected(parent: AdapterView<*>?, view: View?, position: Int, id: Long) {
                val options = viewData.map { it.first }
                val selectedOption = options[position]


                // The yuv label sets type 5 and any other label sets 7, so the refreshes that
                // follow (which test type minus 1 equals 4) pick the matching entries.
                val toast = if (selectedOption == requireContext().getString(R.string.video_format_yuv)) 5 else 7

                // Refreshes only on a real change, so a handler that runs again for the same
                // choice does not rebuild the lists below it.
                if (tempSize?.type != toast) {

                    tempSize!!.type = toast

                    refreshResolutionSpinner()

                    refreshFrameRateSpinner()
                }

            }
            override fun onNothingSelected(parent: AdapterView<*>?) {
            }

        }

        videoSize.onItemSelectedListener = object : AdapterView.OnItemSelectedListener {
            override fun onItemSelected(parent: AdapterView<*>?, view: View?, position: Int, id: Long) {

                val inFormat = viewData.filter {
                    val isYuv = tempSize?.type?.minus(1) == 4
                    val formatName = if(isYuv) requireContext().getString(R.string.video_format_yuv) else requireContext().getString(R.string.video_format_mjped)
                    it.first == formatName
                }

                val resolutionList = inFormat.flatMap { it.second.keys }
                // Rebuilds the resolution list in the same order as refreshResolutionSpinner, so
                // the position maps to the same key.
                val selectedOption = resolutionList[position]

                val values = extractIntegersFromString(selectedOption)

                // Changing the size clears out the fps choice for that size, so only the
                // frame-rate spinner needs a refresh.
                if (tempSize!!.width != values?.first || tempSize!!.height != values?.second) {
                    tempSize!!.width = values?.first ?: 0;
                    tempSize!!.height = values?.second ?: 0;

                    refreshFrameRateSpinner()
                }

            }

            override fun onNothingSelected(parent: AdapterView<*>?) {
            }
        }

        videoPicture.onItemSelectedListener = object : AdapterView.OnItemSelectedListener {
            override fun onItemSelected(parent: AdapterView<*>?, view: View?, position: Int, id: Long) {

                val inFormat = viewData.filter {
                    val isYuv = tempSize?.type?.minus(1) == 4
                    val formatName = if(isYuv) requireContext().getString(R.string.video_format_yuv) else requireContext().getString(R.string.video_format_mjped)
                    it.first == formatName
                }

                val pictureSizeList = inFormat.flatMap { format ->
                    val formatMap = format.second.filter {
                        it.key == "${tempSize!!.width}$resolutionSeparator${tempSize!!.height}"
                    }.flatMap { picture ->
                        picture.value
                    }
                    formatMap
                }
                // Stores every fps offered for the current type and size as the candidate list.
                tempSize!!.fpsList = pictureSizeList

                val selectedOption = pictureSizeList[position]

                // A new fps rebuilds the frame-rate spinner, which then selects the new value.
                if (tempSize!!.fps != pictureSizeList[position]) {
                    tempSize!!.fps = pictureSizeList[position]
                    refreshFrameRateSpinner()
                }

            }

            override fun onNothingSelected(parent: AdapterView<*>?) {
            }
        }

    }

    /**
     * Parses "WIDTHxHEIGHT" into numbers, e.g. "640x480" gives (640, 480). It returns null unless
     * there are exactly two parts and both parse as integers.
     */
    fun extractIntegersFromString(input: String): Pair<Int, Int>? {
        val subStrings = input.split(resolutionSeparator)

        if (subStrings.size == 2) {
            val firstInt = subStrings[0].toIntOrNull()
            val secondInt = subStrings[1].toIntOrNull()

            if (firstInt != null && secondInt != null) {
                return Pair(firstInt, secondInt)
            }
        }

        return null
    }

    /**
     * Runs after both OK and cancel, so the listener hears of every closing.
     */
    override fun onDismiss(dialog: DialogInterface) {
        super.onDismiss(dialog)
        videoFormatListener.videoFormatClosure()
    }

}
