/*
 * Registers a subscription with a CompositeDisposable, so clearing or disposing the composite also
 * disposes it.
 */
package com.briderix.arch.rx

import io.reactivex.disposables.CompositeDisposable
import io.reactivex.disposables.Disposable

/**
 * 把订阅交给 [composite]，随其一起释放。
 */
fun addDisposable(disposable: Disposable, composite: CompositeDisposable) {
    composite.add(disposable)
}
