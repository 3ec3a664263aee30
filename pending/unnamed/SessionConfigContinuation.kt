/*
 * Resolves a session setup for the given session keys and high-speed flag, turns its repeating
 * part into a session-config entry in the repository's configs, then applies the merged configs
 * with the repeating surfaces. It runs as a one-argument suspend lambda: invoke builds a fresh
 * instance around the caller's continuation and starts invokeSuspend. On label 0, invokeSuspend
 * does all the work and hands itself to applyConfig as continuation. If applyConfig suspends, the
 * later resume arrives with label 1 and just returns the result, so the configs are changed before
 * the only suspension point.
 */
@file:Suppress("INVISIBLE_MEMBER", "INVISIBLE_REFERENCE", "EXPOSED_SUPER_CLASS", "UNCHECKED_CAST")

package unnamed

import kotlin.coroutines.Continuation
import kotlin.coroutines.jvm.internal.SuspendLambda
import kotlin.coroutines.intrinsics.COROUTINE_SUSPENDED
import kotlin.Unit
import android.hardware.camera2.CaptureRequest
import android.util.ArrayMap
import android.util.Range

import java.util.Collections

class SessionConfigContinuation(
    @JvmField val sessionKeys: Set<*>,
    @JvmField val isHighSpeed: Boolean,
    @JvmField val repository: CameraSession,
    completion: Continuation<Any?>,
) : kotlin.coroutines.jvm.internal.SuspendLambda(1, completion),
    CoroutineFunction1 {

    /**
     * Resume point: 0 before the first run and 1 after applyConfig has been called; any other
     * value makes invokeSuspend throw.
     */
    @JvmField
    var label: Int = 0

    /**
     * Each call builds a new instance with the same keys, flag and repository, so one object can
     * be invoked repeatedly without sharing label state.
     */
    override fun invoke(any: Any?): Any? {
        val completion = any as Continuation<Any?>
        return SessionConfigContinuation(sessionKeys, isHighSpeed, repository, completion)
            .invokeSuspend(Unit)
    }

    override fun invokeSuspend(result: Any?): Any? {
        val state = repository
        val builder = state.configs
        val label = this.label
        var setup: SessionSetup? = null
        if (label != 0) {
            if (label == 1) {
                AppUtils.throwOnFailure(result)
                return result
            }
            throw IllegalStateException("call to 'resume' before 'invoke' with coroutine")
            return null
        }
        AppUtils.throwOnFailure(result)
        val set = sessionKeys
        val flag = isHighSpeed
        val resolver = SessionSetupResolver(set, flag)
        // The resolver's setup is taken only when its status reports resolved; otherwise setup
        // stays null and the fallback below builds one.
        if ((resolver.status.value as ResolveStatus).isResolved()) {
            setup = resolver.setup.value as SessionSetup
        }
        if (setup == null) {
            // Nothing resolved: fall back to an empty setup
            val sessionSurfaces = LinkedHashSet<Any?>()
            val repeatingSurfaces = HashSet<Any?>()
            val options = MutableOptions.create()
            val repeatingCallbacks = ArrayList<Any?>()
            val storedTags = TagStore.empty().tags
            val stateCallbacks = ArrayList<Any?>()
            val sessionCallbacks = ArrayList<Any?>()
            val cameraCallbacks = ArrayList<Any?>()
            val emptySetup = SessionSetup.EMPTY
            val surfaceCopy = ArrayList<Any?>(sessionSurfaces)
            val stateCallbackCopy = ArrayList<Any?>(stateCallbacks)
            val sessionCallbackCopy = ArrayList<Any?>(sessionCallbacks)
            val cameraCallbackCopy = ArrayList<Any?>(cameraCallbacks)
            val defaultOption = RepeatingSetup.DEFAULT_OPTION
            val repeatingSurfaceCopy = ArrayList<Any?>(repeatingSurfaces)
            val snapshot = OptionsSnapshot.from(options)
            val repeatingCallbackCopy = ArrayList<Any?>(repeatingCallbacks)
            val emptyTags = TagMap.EMPTY
            val tagCopy = ArrayMap<String, Any?>()
            for (key in storedTags.keys as Set<String>) {
                tagCopy.put(key, storedTags.get(key))
            }
            val tagMap = TagMap(tagCopy)
            // The fallback repeating setup has no surfaces or callbacks, a snapshot of fresh
            // options, template type 1 and a copy of the empty tag store.
            val repeating = RepeatingSetup(repeatingSurfaceCopy, snapshot, 1, repeatingCallbackCopy, tagMap)
            setup = SessionSetup(
                surfaceCopy,
                stateCallbackCopy,
                sessionCallbackCopy,
                cameraCallbackCopy,
                repeating,
                null,
                null,
                0,
                null,
            )
        }
        val repeating = setup.repeatingSetup
        val defaults = CameraSession.DEFAULTS
        val executor = state.config.executor
        val optionsBuilder = CaptureOptionsBuilder(0)
        // The AE target FPS range option is written only when the repeating setup names a frame
        // rate other than UNSPECIFIED; implementation options are added after it.
        if (!repeating.targetFrameRate().equals(FrameRates.UNSPECIFIED)) {
            val key: CaptureRequest.Key<Range<Int>> = CaptureRequest.CONTROL_AE_TARGET_FPS_RANGE
            val range: Range<*> = repeating.targetFrameRate()
            val optionKey: OptionKey = OptionKeys.fromCaptureKey(key)
            optionsBuilder.options.insertOption(optionKey, range)
        }
        optionsBuilder.insertAll(repeating.implementationOptions)
        val tagBundle = repeating.tagBundle
        val tagMap: MutableMap<String, Any> = LinkedHashMap()
        val bundleTags = tagBundle.tags
        for (key in bundleTags.keys as Iterable<String>) {
            // A tag key whose value is null throws here, since each value is asserted non-null.
            val value = bundleTags.get(key)!!
            tagMap.put(key, value)
        }
        val tagsCopy = LinkedHashMap(tagMap)
        val combined = CombinedCallback()
        // All repeating callbacks are folded into one CombinedCallback bound to the config's
        // executor, so the entry carries a single session callback.
        for (callback in repeating.callbacks as Iterable<CaptureCallback>) {
            combined.add(callback, executor)
        }
        val callbackArray = arrayOf<SessionCallback>(combined)
        val callbackSet = LinkedHashSet<SessionCallback>(CapacityUtils.mapCapacity(1))
        ArrayUtils.addAllTo(callbackArray, callbackSet)
        val templateType = repeating.templateType
        val template = RequestTemplate(templateType)
        val entry = SessionConfigEntry(optionsBuilder, tagsCopy, callbackSet, template)
        builder.put(ConfigKind.SESSION_CONFIG, entry)
        val surfaceManager = state.surfaceManager
        val surfaceList = Collections.unmodifiableList(repeating.surfaces)
        val surfaceSet = surfaceManager.collectSurfaces(surfaceList)
        // Merging happens after the put, so the merged result includes the session-config entry
        // just stored.
        val merged = CameraSession.mergeConfigs(builder)
        // The label is set before applyConfig so that a later resume of this continuation takes
        // the label 1 branch instead of rebuilding the config.
        this.label = 1
        val outcome = state.applyConfig(merged, surfaceSet, this)
        val suspended = COROUTINE_SUSPENDED
        if (outcome == suspended) {
            return suspended
        }
        return outcome
    }
}
