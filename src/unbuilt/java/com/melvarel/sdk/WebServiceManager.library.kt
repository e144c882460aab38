// The parts of WebServiceManager (src/main/java/com/melvarel/sdk) that are library internals R8
// merged into it (an RxJava toMap consumer over two selector functions, a Koin-held map): nothing
// in the SDK uses them, and they stay out of the build.
package com.melvarel.sdk

import java.util.HashMap
import java.util.concurrent.ConcurrentHashMap
import io.reactivex.functions.BiConsumer
import io.reactivex.functions.Function
import org.koin.core.Koin

// class WebServiceManager : BiConsumer<Any?, Any?>
	/**
	 * classId 5 uses ConcurrentHashMap, which rejects null keys and values. Other ids accept them.
	 */
	constructor(koin: Koin, classId: Int) {
		this.classId = classId
		storageManager = koin
		if (classId != 5)
			deviceManager = HashMap<Any?, Any?>()
		else
			deviceManager = ConcurrentHashMap<Any, Any>()
	}


	/**
	 * The key selector goes into deviceManager and the value selector into storageManager, as
	 * accept() expects.
	 */
	constructor(valueSelector: Function<*, *>, keySelector: Function<*, *>) {
		this.classId = 3
		this.storageManager = valueSelector
		this.deviceManager = keySelector
	}


	/**
	 * A duplicate key overwrites the earlier value, so the last item wins.
	 */
	@Suppress("UNCHECKED_CAST")
	override fun accept(map: Any?, item: Any?) {
		(map as MutableMap<Any?, Any?>)[(deviceManager as Function<Any?, Any?>).apply(item)] = (storageManager as Function<Any?, Any?>).apply(item)
	}
