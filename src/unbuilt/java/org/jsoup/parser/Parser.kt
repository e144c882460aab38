/*
 * Bundles many unrelated roles in one class, chosen by classId and by which constructor ran:
 * RxJava mapper, combiner, map collector and single observer; a lock-free multi-producer
 * single-consumer queue; a bitmap pool keyed by byte size; jsoup fragment parsing and outer-HTML
 * output; and an SDK client that posts device and event data over HTTP. The untyped fields
 * treeBuilder and errors hold whatever a role needs and are cast on each use, so calling a method
 * on an instance built for another role throws ClassCastException. The bitmap pool nests two
 * instances: the size strategy keeps a Parser(8) multimap in treeBuilder and a TreeMap of bitmap
 * counts per size in errors, and put and get keep both in step. The SDK path runs from sendEvent,
 * which builds an ordered JSON map and caches the event, through genericCall, which checks
 * connectivity and the first SetInfo gate before starting a WebServiceCaller; retry resends cached
 * failures.
 */
package org.jsoup.parser

import android.app.NotificationChannel
import android.content.Context
import android.graphics.Bitmap
import android.os.Build
import android.os.Bundle
import android.text.TextUtils

import androidx.core.app.NotificationManagerCompat

import coil3.network.HttpException

import com.caverock.androidsvg.SVG
import com.facebook.ProfileCache
import com.google.firebase.perf.network.FirebasePerfUrlConnection
import com.google.gson.GsonBuilder
import com.melvarel.sdk.AfterDownload
import com.melvarel.sdk.CacheManager
import com.melvarel.sdk.DeviceManager
import com.melvarel.sdk.NotificationMessage
import com.melvarel.sdk.PushManager
import com.melvarel.sdk.SMCallback
import com.melvarel.sdk.SMEvent
import com.melvarel.sdk.SMEventAction
import com.melvarel.sdk.SMEventActionEnum
import com.melvarel.sdk.SMEventButtonClick
import com.melvarel.sdk.SMEventPushOpened
import com.melvarel.sdk.SMEventSetInfo
import com.melvarel.sdk.SMEventUserLogin
import com.melvarel.sdk.SMInAppContent
import com.melvarel.sdk.SMInAppContent.DisplayMode
import com.melvarel.sdk.SMManager
import com.melvarel.sdk.StorageManager.FileWriter
import com.melvarel.sdk.WebServiceCaller

import freeze.coil.RealImageLoader
import freeze.coil.bitmap.BitmapReferenceCounter
import freeze.coil.collection.LinkedMultimap.LinkedEntry

import io.brivalix.datasource.remote.RemoteService
import io.reactivex.Observable
import io.reactivex.ObservableSource
import io.reactivex.Scheduler
import io.reactivex.SingleObserver
import io.reactivex.disposables.Disposable
import io.reactivex.functions.BiConsumer
import io.reactivex.functions.BiFunction
import io.reactivex.functions.Function
import io.reactivex.internal.functions.Functions
import io.reactivex.internal.fuseable.SimplePlainQueue
import io.reactivex.internal.operators.observable.ObservableMap
import io.reactivex.internal.queue.MpscLinkedQueue.LinkedQueueNode

import java.io.IOException
import java.io.StringReader
import java.net.HttpURLConnection
import java.net.URL
import java.nio.charset.CharsetEncoder
import java.util.Collections
import java.util.TimeZone
import java.util.Locale
import java.util.TreeMap
import java.util.HashMap
import java.util.Hashtable
import java.util.LinkedHashMap
import java.util.concurrent.atomic.AtomicReference

import okhttp3.ConnectionPool
import okhttp3.internal.http1.HeadersReader

import org.json.JSONObject
import org.jsoup.Jsoup
import org.jsoup.nodes.Document.OutputSettings
import org.jsoup.nodes.Element
import org.jsoup.nodes.Entities.CoreCharset
import org.jsoup.nodes.FormElement
import org.jsoup.nodes.Node
import org.jsoup.select.Elements
import org.jsoup.select.NodeVisitor

import unnamed.LocationHelper

class Parser : AfterDownload, SMCallback, BiConsumer<Any?, Any?>, Function<Any?, Any?>,
    SingleObserver<Any?>, SimplePlainQueue<Any?>, NodeVisitor {
    // Selects which role this instance plays
    @JvmField
    val classId: Int
    /**
     * First role-specific slot: a multimap head, the producer node reference, a nested Parser, a
     * callback, a BiFunction, a tree builder or an Appendable, depending on classId and
     * constructor.
     */
    @JvmField
    var treeBuilder: Any? = null
    /**
     * Second role-specific slot, paired with treeBuilder: a key map, the consumer node reference,
     * size counts, a mapper, a Scheduler, a Context, a DeviceManager, a URL part or
     * OutputSettings.
     */
    @JvmField
    var errors: Any? = null

    /**
     * Stores both slots as given; apply builds one with classId 12, where treeBuilder is a
     * BiFunction and errors its fixed first argument.
     */
    constructor(classId: Int, treeBuilder: Any?, errors: Any?) {
        this.classId = classId
        this.treeBuilder = treeBuilder
        this.errors = errors
    }

    constructor(classId : Int) {
        this.classId = classId
        // classId 8 builds an empty linked multimap: a head sentinel entry with a null key, plus a
        // HashMap from key to entry.
        if (this.classId == 8) {
            this.treeBuilder = LinkedEntry<Any?, Any?>(null)
            this.errors = HashMap<Any?, Any?>()
        } else if (this.classId == 16) {
            // classId 16 builds the queue: treeBuilder is the producer end and errors the consumer
            // end, and both start at one shared empty stub node, so isEmpty is true until offer
            // links a node after it.
            val atomicReference: AtomicReference<LinkedQueueNode<Any?>?> = AtomicReference<LinkedQueueNode<Any?>?>()
            this.treeBuilder = atomicReference
            val atomicReference2: AtomicReference<LinkedQueueNode<Any?>?> = AtomicReference<LinkedQueueNode<Any?>?>()
            this.errors = atomicReference2
            val mpscLinkedQueueNode = LinkedQueueNode<Any?>()
            atomicReference2.lazySet(mpscLinkedQueueNode)
            atomicReference.getAndSet(mpscLinkedQueueNode)
        } else {
            // Any other classId builds the size strategy (toString names it for classId 7): a
            // nested multimap of bitmaps by byte size, and a sorted count of pooled bitmaps per
            // size that get searches with ceilingKey.
            this.treeBuilder = Parser(8)
            this.errors = TreeMap<Int, Int>()
        }
    }

    /**
     * Both slots stay null; genericCall, retry and sendEvent create the PushManager and
     * DeviceManager they need on first use.
     */
    constructor(classId: Int, flag : Boolean) {
        this.classId = classId
    }

    /**
     * Fragment-parsing role: parseFragmentInput casts treeBuilder to HtmlTreeBuilder and passes
     * this instance into initialiseParse.
     */
    constructor(treeBuilder : HtmlTreeBuilder) {
        this.classId = 0
        this.treeBuilder = treeBuilder
        this.errors = Elements(0, 1)
    }

    /**
     * Callback role: treeBuilder holds the SMCallback that onError(Int, Exception) and
     * onSuccess(String) forward to, unless classId is 2.
     */
    constructor(errors: Any?, callback : SMCallback?, classId: Int) {
        this.classId = classId
        this.errors = errors
        this.treeBuilder = callback
    }

    /**
     * The first argument is ignored; with classId 2, onSuccess(String) expects a Bundle of push
     * data in treeBuilder and the Context in errors.
     */
    constructor(unused: Any?, treeBuilder: Any?, context: Context?, classId: Int) {
        this.classId = classId
        this.treeBuilder = treeBuilder
        this.errors = context
    }

    constructor(treeBuilder: RealImageLoader, errors: BitmapReferenceCounter) {
        this.classId = 9
        this.treeBuilder = treeBuilder
        this.errors = errors
    }

    constructor(treeBuilder: RemoteService, errors: ProfileCache) {
        this.classId = 10
        this.treeBuilder = treeBuilder
        this.errors = errors
    }

    /**
     * Serialisation role for head and tail: an encoder is created here and stored in the settings'
     * thread-local for the current thread, and coreCharset is looked up by the encoder's charset
     * name, so both match the settings' charset before traversal starts.
     */
    constructor(treeBuilder: Appendable, errors: OutputSettings) {
        this.classId = 19
        this.treeBuilder = treeBuilder
        this.errors = errors
        val encoder: CharsetEncoder = errors.charset.newEncoder()
        errors.encoderThreadLocal.set(encoder)
        errors.coreCharset = CoreCharset.byName(encoder.charset().name())
    }



    /**
     * Map collector step: errors computes the key and treeBuilder the value from the same item v,
     * and put replaces an earlier value for an equal key, so with duplicate keys the last item
     * wins.
     */
    override fun accept(k: Any?, v: Any?) {
        val map: MutableMap<Any?, Any?> = k as MutableMap<Any?, Any?>
        val apply: Any? = (this.errors as Function<Any?, Any?>).apply(v)
        val apply2: Any? = (this.treeBuilder as Function<Any?, Any?>).apply(v)
        map.put(apply, apply2)
    }

    override fun apply(t: Any?): Any? {
        // classId 12 combines: errors is the fixed first argument and t the second.
        if (this.classId == 12) {
            return (this.treeBuilder as BiFunction<Any?, Any?, Any?>).apply(this.errors, t)
        }
        // classId 13 maps t to an inner source, then maps each of its items through a new classId
        // 12 instance that pairs the combiner in treeBuilder with t, so every emitted value is
        // combiner(t, item).
        if (classId == 13) {
            val mapped: Any? = (this.errors as Function<Any?, Any?>).apply(t)
            Functions.requireNonNull(mapped, "The mapper returned a null ObservableSource")
            return ObservableMap<Any?, Any?>(mapped as ObservableSource<Any?>, Parser(12, this.treeBuilder, t), 0)
        }else{
            // Any other classId: treeBuilder is a selector applied to the whole Observable, and
            // its null-checked result is re-emitted on the Scheduler held in errors.
            val t2: Observable<Any?> = t as Observable<Any?>
            val selected: Any? = (this.treeBuilder as Function<Any?, Any?>).apply(t2)
            Functions.requireNonNull(selected, "The selector returned a null ObservableSource")
            return Observable.wrap(selected as ObservableSource<Any?>).observeOn(this.errors as Scheduler)
        }
    }

    override fun clear() {
        while (poll() != null && !isEmpty()) {
            continue
        }
    }

    /**
     * Removes one bitmap of size removedKey from the count map; a count of 1 drops the key so
     * ceilingKey in get stops offering that size, e.g. {40000=2} becomes {40000=1}, then {}.
     * getValue throws NoSuchElementException when the key is absent.
     */
    fun decrementSize(removedKey : Int) {
        val treeMap = this.errors as TreeMap<Int, Int>
        val sizeForKey = treeMap.getValue(removedKey)
        if (sizeForKey == 1) {
            treeMap.remove(removedKey)
        } else {
            treeMap.put(removedKey, sizeForKey - 1)
        }
    }

    fun genericCall(
        context: Context, suffix: String, request: String, body: String, broadcastActionName: String, callback: SMCallback?, http: String,
        isSetInfo: Boolean
    ): Boolean {
        var smm: SMManager = SMManager.INSTANCE
        // The DeviceManager in errors is created lazily on the first call.
        if (this.errors as DeviceManager? == null) {
            this.errors = DeviceManager(0, false)
        }
        if ((this.errors as DeviceManager).isConnected(context)) {
            // By operator precedence this reads firstSetInfoSent || (action is SetInfo &&
            // isSetInfo): until the first SetInfo has been sent, only a SetInfo call with
            // isSetInfo true gets through, and others return false without setting noConnectivity.
            if (SMManager.firstSetInfoSent || ("SetInfo" == broadcastActionName) && isSetInfo)
            {
                val WebService = WebServiceCaller()
                WebService.endPoint = suffix
                WebService.callback = callback
                // Registration and region/trigger calls are sent without the device id suffix
                if(suffix == "/Devices/Register" || suffix == "/regions" || suffix == "/triggers") {
                    WebService.execute(
                        request,
                        body,
                        broadcastActionName,
                        http,
                        "",
                        context.applicationContext
                    )
                }
                else {
                    // Other endpoints get "/" plus the stored SMUniqueID as a path suffix; the
                    // PushManager in treeBuilder is created lazily here.
                    if (this.treeBuilder as PushManager? == null) {
                        this.treeBuilder =  PushManager(28)
                    }
                    WebService.execute(
                        request,
                        body,
                        broadcastActionName,
                        http,
                        "/" + PushManager.read(context, "SMUniqueID"),
                        context.applicationContext
                    )
                }
                // true means a request was handed to WebServiceCaller; sendEvent marks the event
                // Failed on false.
                return true
            }
        }
        else smm.noConnectivity = true
        // Reached when offline, where noConnectivity has been set, or when the SetInfo gate blocks
        // the call.
        return false
    }

    operator fun get(width: Int, height: Int, config: Bitmap.Config): Bitmap? {
        // Bytes per pixel are 1 for ALPHA_8, 2 for RGB_565 and ARGB_4444, 8 for RGBA_F16 and 4
        // otherwise; a 100x100 ARGB_8888 request gives 40000.
        var size = width * height * (if (config == Bitmap.Config.ALPHA_8) 1 else if (config == Bitmap.Config.RGB_565 || config == Bitmap.Config.ARGB_4444) 2 else if (config == Bitmap.Config.RGBA_F16) 8 else 4)

        // look for a nearest Entry that we can reuse, within a factor of 4
        var key: Int? = (this.errors as TreeMap<Int, Int>).ceilingKey(size)
        // ceilingKey gives the smallest pooled size at least as large, rejected when above four
        // times the request: for 40000 a pooled 65536 is used, but 200000 is not and the lookup
        // falls back to exactly 40000.
        if (key != null && key > size * 4) {
            key = null
        }
        if (key != null) {
            size = key
        }

        // The bucket for the chosen size is fetched from the nested multimap, or created empty; an
        // empty bucket stays linked until removeLast prunes it.
        val entries = this.treeBuilder as Parser
        val entryMap = entries.errors as HashMap<Any?, Any?>
        var found: Any? = entryMap[size]
        if (found == null) {
            found = LinkedEntry<Any?, Any?>(size)
            entryMap[size] = found
        }
        val entry = found as LinkedEntry<Any?, Any?>
        // unlink the entry and move it to the front, right after the head
        entry.prev.next = entry.next
        entry.next.prev = entry.prev
        // Placing the entry right after head marks it most recently used; removeLast starts from
        // head.prev, so sizes that were requested recently are evicted last.
        val head = entries.treeBuilder as LinkedEntry<Any?, Any?>
        entry.prev = head
        entry.next = head.next
        entry.next.prev = entry
        entry.prev.next = entry

        // Takes the newest bitmap in the bucket; only a hit lowers the count and reconfigures the
        // bitmap to the requested width, height and config, and a miss returns null.
        val bmp = entry.values?.removeLastOrNull() as Bitmap?
        if (bmp != null) {
            decrementSize(size)
            bmp.reconfigure(width, height, config)
        }
        return bmp
    }

    @Throws(IOException::class)
    fun getHttpURLConnection(suffix: String, preference: String): HttpURLConnection {
        // The URL is base + the String in errors + preference + suffix, so errors must hold a
        // String here; the connection is wrapped by Firebase Performance monitoring before the
        // cast.
        val url = URL(SMManager.WEB_SERVICE_URL + this.errors as String + preference + suffix)
        return FirebasePerfUrlConnection.instrument(url.openConnection()) as HttpURLConnection
    }

    fun getMessagesAfterDate(context: Context?, dateGmt: Long, reader: HeadersReader) {
        var datePath = ""
        // A zero dateGmt sends no extra path; otherwise "/date/<value>" goes into genericCall's
        // http slot, e.g. 42 gives "/date/42". With isSetInfo false, nothing is fetched before the
        // first SetInfo.
        if (dateGmt == 0.toLong()) {
            datePath = ""
        } else {
            datePath = "/date/$dateGmt"
        }
        genericCall(
            context!!, "/IAM", "GET", "", "Get messages after date", reader, datePath, false)
    }



    override fun head(node: Node, depth: Int) {
        try {
            // Writes the node's opening part into the Appendable in treeBuilder using the settings
            // in errors; an IOException is rethrown wrapped in HttpException.
            node.outerHtmlHead(this.treeBuilder as Appendable, depth, this.errors as OutputSettings?)
        } catch (exception: IOException) {
            throw HttpException(exception, 8)
        }
    }



    override fun isEmpty(): Boolean {
        // Empty when consumer and producer point at the same node; offer moves the producer first,
        // so a pending offer already makes this false.
        return (this.errors as AtomicReference<LinkedQueueNode<Any?>?>).get() === (this.treeBuilder as AtomicReference<LinkedQueueNode<Any?>?>).get()
    }

    override fun offer(t: Any?): Boolean {
        if (t == null) {
            // Nulls are refused because poll uses null to mean empty.
            throw NullPointerException("Null is not a valid element")
        }
        val nextNode = LinkedQueueNode<Any?>()
        nextNode.value = t
        ((this.treeBuilder as AtomicReference<LinkedQueueNode<Any?>?>).getAndSet(nextNode)!!).lazySet(nextNode)
        return true
    }

    override fun offer(t1: Any?, t2: Any?): Boolean {
        // Only the single-element offer is supported.
        throw UnsupportedOperationException("Not supported")
    }

    override fun onAfterDownload(image: Bitmap?) {
        // Runs once an in-app image has loaded: stores it on the SMInAppContent in treeBuilder and
        // writes the in-app cache to disk under SMInAppContentCache with the Context from errors;
        // a null image does nothing and write failures are swallowed.
        if (image != null) {
            (this.treeBuilder as SMInAppContent).image = image

            // Save the in-app content cache on disk
            val params = arrayOfNulls<Any>(3)
            val fileManager: CacheManager = SMManager.INSTANCE.getCacheManager()
            params[0] = this.errors as Context
            params[1] = "SMInAppContentCache"
            try {
                fileManager.getStorageManager()
                // Write a copy of the cache
                params[2] = HashMap(fileManager.inAppContentCache)
                // FileWriter receives the context, file name and map in that order.
                FileWriter().execute(*params)
            } catch (exception: Exception) {
                SMManager.INSTANCE
            }
            return
        }
    }

    /**
     * Forwards errors, including mapper failures caught in onSuccess, to the downstream observer
     * in treeBuilder.
     */
    override fun onError(throwable: Throwable) {
        (this.treeBuilder as SingleObserver<Any?>).onError(throwable)
    }

    override fun onError(responseCode: Int, ex: Exception) {
        // classId 2 swallows the error; other roles forward code and exception to the SMCallback
        // in treeBuilder.
        if(classId != 2){
            SMManager.INSTANCE
            (this.treeBuilder as SMCallback).onError(responseCode, ex)
        }
        else{
            SMManager.INSTANCE
        }

    }

    /**
     * Passes the Disposable to the downstream observer unchanged.
     */
    override fun onSubscribe(d: Disposable) {
        (this.treeBuilder as SingleObserver<Any?>).onSubscribe(d)
    }

    override fun onSuccess(value: Any?) {
        var v: Any?
        try {
            // Map step for a single value: the mapper in errors must return non-null; any
            // throwable, including the failed null check, is passed to LocationHelper.throwIfFatal
            // and then to onError, and the downstream onSuccess is skipped.
            v = (this.errors as ConnectionPool).apply(value)
            Functions.requireNonNull(v, "The mapper function returned a null value.")
        } catch (ex: Throwable) {
            LocationHelper.throwIfFatal(ex)
            onError(ex)
            return
        }
        (this.treeBuilder as SingleObserver<Any?>).onSuccess(v)
    }

    fun parseFragmentInput(string : String, contextElement : Element?, baseUri : String): List<Node?> {
        val treeBuilder = this.treeBuilder as HtmlTreeBuilder
        // State is reset before initialiseParse so a reused builder starts from Initial; the
        // fragment flags are set after it.
        treeBuilder.state = HtmlTreeBuilderState.Initial
        treeBuilder.initialiseParse(StringReader(string), baseUri, this)
        treeBuilder.contextElement = contextElement
        treeBuilder.fragmentParsing = true
        var root: Element? = null
        if (contextElement != null) {
            // Quirks mode is copied from the context's document so the fragment parses under the
            // same mode.
            if (contextElement.ownerDocument() != null) treeBuilder.doc.quirksMode = contextElement.ownerDocument().quirksMode
            var contextTag = contextElement.tag.normalName
            // The context tag picks the tokeniser's start state: title and textarea read RCDATA,
            // raw-text elements read RAWTEXT, script reads script data, plaintext reads PLAINTEXT,
            // and template also pushes the InTemplate mode; any other tag starts in Data.
            when (contextTag) {
                "title", "textarea" -> treeBuilder.tokeniser.transition(TokeniserState.Rcdata)
                else -> if (contextTag == "iframe" || contextTag == "noembed" || contextTag == "noframes" || contextTag == "style" || contextTag == "xml") treeBuilder.tokeniser.transition(TokeniserState.Rawtext) else if (contextTag == "script") treeBuilder.tokeniser.transition(TokeniserState.ScriptData) else if (contextTag == "noscript") treeBuilder.tokeniser.transition(TokeniserState.Data) else if (contextTag == "plaintext") treeBuilder.tokeniser.transition(TokeniserState.PLAINTEXT) else if (contextTag == "template") {
                    treeBuilder.tokeniser.transition(TokeniserState.Data)
                    treeBuilder.pushTemplateMode(HtmlTreeBuilderState.InTemplate)
                } else treeBuilder.tokeniser.transition(TokeniserState.Data)
            }
            // A root element with the context's tag stands in for the context: it is appended to
            // the document and pushed on the stack so resetInsertionMode picks the mode from it.
            root = Element(treeBuilder.tagFor(contextTag, treeBuilder.settings), baseUri, null)
            treeBuilder.doc.appendChild(root)
            treeBuilder.stack.add(root)
            treeBuilder.resetInsertionMode()

            // The nearest form ancestor of the context, if any, becomes the builder's form
            // element.
            var parent: Element? = contextElement
            loop@ while (parent != null) {
                when (parent) {
                    is FormElement -> {
                        treeBuilder.formElement = parent
                        break@loop
                    }
                    else -> parent = parent.parent()
                }
            }
        }
        treeBuilder.runParser()
        if (contextElement != null) {
            // move the nodes parsed beside the root into the root
            val parentNode = root!!.parentNode
            val nodes: List<Node>
            if (parentNode == null) {
                nodes = Collections.emptyList()
            } else {
                val childNodes: List<Node> = parentNode.ensureChildNodes()
                // root is one of childNodes here, so size - 1 is the exact number of siblings.
                val siblings = ArrayList<Node>(childNodes.size - 1)
                for (node in childNodes) {
                    if (node !== root) siblings.add(node)
                }
                nodes = siblings
            }
            if (nodes.isNotEmpty()) root.insertChildren(nodes)
            // Returns the root's children, not the root; without a context the document's children
            // are returned.
            return root.childNodes()
        } else return treeBuilder.doc.childNodes()
    }

    override fun poll(): Any? {
        val consumerReference = this.errors as AtomicReference<LinkedQueueNode<Any?>?>
        val currConsumerNode = consumerReference.get()
        // Fast path: the consumer node already links to the next node, whose value is taken and
        // cleared so the new consumer stub holds no reference to it.
        val nextNode = currConsumerNode!!.get()
        if (nextNode != null) {
            val nextValue = nextNode.value
            nextNode.value = null
            consumerReference.lazySet(nextNode)
            return nextValue
        }
        // A null link while consumer and producer differ means an offer has swapped the producer
        // but not yet linked it; spin until the link is visible instead of reporting empty.
        if (currConsumerNode !== (this.treeBuilder as AtomicReference<LinkedQueueNode<Any?>?>).get()) {
            var nextNode2: LinkedQueueNode<Any?>?
            do {
                nextNode2 = currConsumerNode.get()
            } while (nextNode2 == null)
            val nextValue2 = nextNode2.value
            nextNode2.value = null
            consumerReference.lazySet(nextNode2)
            return nextValue2
        }
        return null
    }

    fun put(bitmap: Bitmap) {
        // The bucket key is the bitmap's allocation byte count from
        // Jsoup.getAllocationByteCountCompat, which get compares requests against.
        val size = Jsoup.getAllocationByteCountCompat(bitmap)

        val entries = this.treeBuilder as Parser
        val entryMap = entries.errors as HashMap<Any?, Any?>
        var found: Any? = entryMap[size]
        if (found == null) {
            val newEntry = LinkedEntry<Any?, Any?>(size)
            // unlink the new entry and append it at the tail, right before the head
            newEntry.prev.next = newEntry.next
            newEntry.next.prev = newEntry.prev
            // New sizes go at the tail, just before head, so a size never requested is among the
            // first that removeLast visits.
            val head = entries.treeBuilder as LinkedEntry<Any?, Any?>
            newEntry.prev = head.prev
            newEntry.next = head
            head.prev = newEntry
            newEntry.prev.next = newEntry
            entryMap[size] = newEntry
            found = newEntry
        }
        val entry = found as LinkedEntry<Any?, Any?>
        // Buckets start without a list; bitmaps are appended, and get and removeLast both take
        // from the end, newest first.
        var values = entry.values
        if (values == null) {
            values = ArrayList()
            entry.values = values
        }
        values.add(bitmap)

        val sizes = this.errors as TreeMap<Int, Int>
        // The per-size count in the strategy's TreeMap rises by one, e.g. absent gives 1 and 2
        // gives 3; decrementSize undoes it on a hit in get.
        var count: Int? = sizes[size]
        if(count == null){
            count = 1
        }
        else{
            count += 1
        }
        sizes[size] = count
    }

    /**
     * Evicts from the least recently used end: returns the newest value of the first non-empty
     * bucket walking back from the tail, or null when every bucket is empty. Empty buckets met on
     * the way are unlinked and removed from the key map in errors.
     */
    fun removeLast() : Any? {
        val head = this.treeBuilder as LinkedEntry<Any?, Any?>
        var entry : LinkedEntry<Any?, Any?> = head.prev
        // walk from the tail, dropping entries that have no values left
        while (entry != head) {
            entry.values?.removeLastOrNull()?.let {
                return it
            }
            entry.prev.next = entry.next
            entry.next.prev = entry.prev
            (this.errors as MutableMap<Any?, Any?>).remove(entry.key)
            // The unlinked entry still points to its old prev, so the walk keeps moving toward
            // head.
            entry = entry.prev
        }
        return null
    }

    fun retry(context: Context?) {
        val smm: SMManager = SMManager.INSTANCE
        if (this.errors as DeviceManager? == null) {
            this.errors = DeviceManager(0, false)
        }
        // Nothing is resent while offline or before the first SetInfo has been sent.
        if ((this.errors as DeviceManager).isConnected(context!!) && SMManager.firstSetInfoSent) {
            val fileManager: CacheManager = smm.getCacheManager()
            val eventsCache = fileManager.eventsCache
            for (event: SMEvent? in eventsCache) {
                if (event!!.status == SMEvent.Status.Failed) {
                    // tryCount rises by one per attempt, e.g. 0 becomes 1; param true tells
                    // sendEvent not to add the event to the cache again.
                    event.tryCount = event.tryCount + 1
                    sendEvent(context, event, true)
                }
            }
            // Update the events cache after sending requests
            fileManager.saveEventsCache(context)
        }
    }

    fun sendEvent(context: Context?, event: SMEvent, param: Boolean){
        val smm: SMManager = SMManager.INSTANCE
        // Nothing is sent or cached until the manager reports a correct start.
        if (!smm.correctlyStarted)
        {
            return
        }
        val action: SMEventActionEnum = event.Action
        // LinkedHashMap keeps insertion order, so JSON fields appear in the order they are added.
        val toSendMap: MutableMap<String, Any?> = LinkedHashMap<String,Any?>()
        if (this.treeBuilder as PushManager? == null) {
            this.treeBuilder = PushManager(28)
        }
        if (this.errors as DeviceManager? == null) {
            this.errors = DeviceManager(0, false)
        }
        val DeviceManagerObject : DeviceManager = this.errors as DeviceManager
        // Specific behaviours for some events
        val table: Hashtable<*, *>? = event.Data
        if (table != null) {
            toSendMap["Data"] = table
        }
        var isSetInfo = false
        // Default endpoint; SetInfo switches to device registration, which genericCall sends
        // without the device id suffix.
        var url: String = "/Events"
        when (action) {
            SMEventActionEnum.SetInfo -> {
                // first marks the initial SetInfo, which genericCall lets through before
                // firstSetInfoSent and which is not cached.
                isSetInfo = (event as SMEventSetInfo).first
                toSendMap["PlatformName"] = "Android"
                toSendMap["ProviderName"] = if (SMManager.useHMS) "Huawei" else "Google"
                val googleToken: String? = SMManager.googleToken
                toSendMap["DeviceToken"] = googleToken ?: ""
                val model: String = Build.MODEL
                toSendMap["Identity"] = model
                toSendMap["SystemVersion"] = Build.VERSION.RELEASE
                toSendMap["DeviceType"] = Build.MANUFACTURER + " " + model
                // The first configured locale, e.g. en_US, is sent as Country;
                // Configuration.locales needs API 24 or higher.
                toSendMap["Country"] = context!!.resources.configuration.locales.get(0).toString()
                toSendMap["SDKVersion"] = "3.8.1"
                toSendMap["TimeZone"] = TimeZone.getDefault().getDisplayName(Locale.ENGLISH)
                val optOut: String
                // OptOut is "0" only when the stored NotificationEnabled preference is "true",
                // system notifications are enabled, and the channel is missing or not at
                // importance 0 (IMPORTANCE_NONE); all other cases send "1".
                if ("true" == context.getSharedPreferences("MelvarelSDK", Context.MODE_PRIVATE)
                        .getString("NotificationEnabled", "")) {
                    if (DeviceManagerObject.notificationManager == null) {
                        DeviceManagerObject.notificationManager = NotificationManagerCompat.from(context)
                    }
                    val notificationManager = DeviceManagerObject.notificationManager as NotificationManagerCompat
                    if (notificationManager.areNotificationsEnabled()) {
                        val notificationChannel: NotificationChannel? =
                            notificationManager.getNotificationChannel("SMChannel001")
                        // opted out only when the channel exists and is blocked
                        optOut = if (notificationChannel == null || notificationChannel.importance != 0) "0" else "1"
                    } else {
                        optOut = "1"
                    }
                } else {
                    optOut = "1"
                }
                toSendMap["OptOut"] = optOut
                // IAMOptOut is "0" only for a stored "true", so a missing preference, read as "",
                // opts out; LocationPermission uses the opposite sense and is "1" only for "true".
                toSendMap["IAMOptOut"] =
                    (if ("true" == context.getSharedPreferences("MelvarelSDK", Context.MODE_PRIVATE)
                            .getString("InAppMessageEnabled", "")) "0" else "1")
                toSendMap["IACOptOut"] = "1"
                toSendMap["GeofencingOptOut"] = "1"
                toSendMap["LocationPermission"] =
                    (if ("true" != context.getSharedPreferences("MelvarelSDK", Context.MODE_PRIVATE)
                            .getString("SMLocationPermission", "")) "0" else "1")
                // ExternalId falls back to an empty string when none is stored.
                toSendMap["ExternalId"] =
                    context.getSharedPreferences("MelvarelSDK", Context.MODE_PRIVATE)
                        .getString("SMExternalId", "")
                url = "/Devices/Register"
            }
            SMEventActionEnum.InAppOptOut -> {
                toSendMap["InAppOptOut"] =
                    (if (PushManager.read(context, "InAppMessageEnabled") == "true") "0" else "1")
            }
            SMEventActionEnum.ClickButton, SMEventActionEnum.MediaEvent, SMEventActionEnum.ClickButtonCancel,
            SMEventActionEnum.PushReceived, SMEventActionEnum.PushOpened -> {
                // Button events also carry the push data
                if (action !== SMEventActionEnum.PushReceived && action !== SMEventActionEnum.PushOpened) {
                    // Only ClickButton sends a label; ClickButtonCancel goes straight to button
                    // data and id.
                    if (action === SMEventActionEnum.ClickButton) {
                        toSendMap["BtnLabel"] = (event as SMEventButtonClick).BtnLabel
                    } else if (action === SMEventActionEnum.MediaEvent) {
                        throw ClassCastException()
                    }
                    val click: SMEventButtonClick = event as SMEventButtonClick
                    val btnData: Hashtable<*, *>? = click.BtnData
                    if (btnData != null) {
                        toSendMap["BtnData"] = btnData
                    }
                    toSendMap["BtnID"] = click.BtnID
                }
                // Every event in this group is read as SMEventAction for PushID, and the message
                // type name adds IsIAM or IsIAC.
                val ev: SMEventAction = event as SMEventAction
                toSendMap["PushID"] = ev.PushID
                when (ev.MessageType.name) {
                    "inAppMessage" -> {
                        toSendMap["IsIAM"] = true
                    }
                    "inAppContent" -> {
                        toSendMap["IsIAC"] = true
                        // Opened event : also send the displayMode
                        if (action == SMEventActionEnum.PushOpened) {
                            val displayMode: DisplayMode? = (ev as SMEventPushOpened).displayMode
                            // DisplayMode is sent as its enum ordinal, so reordering DisplayMode
                            // changes the value sent.
                            if (displayMode != null) toSendMap["DisplayMode"] = displayMode.ordinal
                        }
                    }
                    else -> {}
                }
            }
            SMEventActionEnum.UserRegistration, SMEventActionEnum.UserUnregistration, SMEventActionEnum.UserLogin, SMEventActionEnum.UserLogout -> {
                // All four user events are read as SMEventUserLogin for the email.
                toSendMap["Email"] = (event as SMEventUserLogin).Email
            }
            SMEventActionEnum.TriggerExecutionRequest, SMEventActionEnum.RegionOnLeave, SMEventActionEnum.RegionOnEnter,
            SMEventActionEnum.RegionIntersectionExit, SMEventActionEnum.RegionIntersectionEnter -> {
                throw ClassCastException()
            }
            else -> {}
        }
        // Fields added for every event: Action, DeviceID from SMUniqueID, event time, LastTry as
        // current epoch millis and the current try count.
        toSendMap["Action"] = action.toString()
        toSendMap["DeviceID"] = PushManager.read(context, "SMUniqueID")
        toSendMap["Time"] = event.Time
        toSendMap["LastTry"] = System.currentTimeMillis()
        toSendMap["TryCount"] = event.tryCount
        // Add the event to the cache
        if (!param && !isSetInfo) {
            // Only new events other than the initial SetInfo are cached; retries are already in
            // the cache.
            val fileManager: CacheManager = smm.getCacheManager()
            fileManager.eventsCache.add(event)
            fileManager.saveEventsCache(context)
        }

        // Perform the request
        val builder = GsonBuilder()
        // Lets Gson write maps whose keys are neither primitives nor strings as arrays of
        // key/value pairs rather than by the keys' toString.
        builder.enableComplexMapKeySerialization()
        val data: String = builder.create().toJson(toSendMap)
        action.toString()
        val broadcastActionName: String = action.toString()
        // The SVG object is passed as the request's SMCallback; its fields carry this instance,
        // the context and the event.
        val callback = SVG()
        callback.idToElementMap = this
        callback.rootElement = context
        callback.cssRules = event
        if (!genericCall(
                context!!, url, "POST", data, broadcastActionName, callback, "", isSetInfo
            )
        ) {
            // false covers both offline and the SetInfo gate; the Failed status lets retry pick up
            // the cached event later.
            event.status = SMEvent.Status.Failed
        }
    }

    override fun tail(node: Node, depth: Int) {
        // Closing part of outer-HTML output; text nodes are skipped because they have no closing
        // part.
        if (node.nodeName() != "#text") {
            try {
                node.outerHtmlTail(this.treeBuilder as Appendable, depth, this.errors as OutputSettings?)
            } catch (exception: IOException) {
                throw HttpException(exception, 8)
            }
        }
    }

    override fun toString(): String {
        if(this.classId == 7){
            // classId 7 describes the size strategy through the nested multimap's own toString and
            // the count map.
            return "SizeStrategy: entries=" + this.treeBuilder as Parser + ", sizes=" + this.errors as TreeMap<*, *>
        }
        else if(this.classId == 8){
            // classId 8 lists buckets from head.next, most recently used first, as key:count, e.g.
            // LinkedMultimap( {40000:2}, {65536:0} ).
            val result = StringBuilder("LinkedMultimap( ")
            val head = this.treeBuilder as LinkedEntry<*, *>
            var entry = head.next
            while (entry != head) {
                result.append('{')
                    .append(entry.key)
                    .append(':')
                    .append(entry.values?.size ?: 0)
                    .append('}')

                entry = entry.next
                if (entry != head) result.append(", ")
                }
            return result.append(" )").toString()
        }
        else return super.toString()
    }

    override fun onSuccess(s: String) {
        // For classId 2, s is ignored: the push Bundle in treeBuilder becomes a
        // NotificationMessage that is stored and broadcast, then displayed.
        if(classId == 2) {
            val data : Bundle = this.treeBuilder as Bundle
            val message : NotificationMessage = NotificationMessage(data)
            val context : Context = this.errors as Context
            PushManager.storeNotificationAndSendBroadcast(context, message)
            PushManager.displayMessageOrNotificationDependingOnContext(context, message, data)
        }
        else {
            var key = ""
            try {
                // Other roles read EncryptionKey from the JSON response, store it in
                // SMManager.SECURITY_DECRYPTION_KEY and hand it to the SMCallback.
                key = JSONObject(s).getString("EncryptionKey")
            } catch (exception: Exception) {
                (this.treeBuilder as SMCallback).onError(-1, exception)
                return
            }
            // Missing or invalid JSON is reported to the callback as an error, and no key is
            // stored.
            SMManager.SECURITY_DECRYPTION_KEY = key
            (this.treeBuilder as SMCallback).onSuccess(key)
        }
    }

    companion object {

        @JvmStatic
        fun getDescription(json: String?): String {
            var resultDescription = ""
            if (!TextUtils.isEmpty(json)) {
                try {
                    val jsonObj = JSONObject(json)
                    if (jsonObj.has("description")) {
                        resultDescription = jsonObj.getString("description")
                    }
                } catch (e: Exception) {
                    SMManager.INSTANCE
                }
            }
            return resultDescription
        }
    }


}
