/*
 * Helpers for adding a Disposable to a composite, turning View clicks into an Observable, and
 * copying one file into another with both streams closed.
 */
package com.jaldetix.eurovelo6.helpers

import android.view.View
import io.reactivex.Observable
import io.reactivex.disposables.CompositeDisposable
import io.reactivex.disposables.Disposable
import java.io.File
import java.io.FileInputStream
import java.io.FileOutputStream

/**
 * Returns the result of add, which is false when the composite is already disposed; in that case
 * RxJava disposes this Disposable at once.
 */
fun Disposable.disposeWith(compositeDisposable: CompositeDisposable): Boolean {
    return compositeDisposable.add(this)
}

/**
 * Emits on every click until disposed; disposing removes the click listener.
 */
fun View.clicks(): Observable<Unit> = Observable.create { emitter ->
    setOnClickListener { emitter.onNext(Unit) }
    emitter.setCancellable { setOnClickListener(null) }
}

fun File.copyTo(file: File) {
    FileInputStream(this).use { fis ->
        FileOutputStream(file).use { fos ->
            fis.copyTo(fos)
        }
    }
}
