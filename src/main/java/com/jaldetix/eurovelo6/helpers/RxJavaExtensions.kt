package com.jaldetix.eurovelo6.helpers

import io.reactivex.disposables.CompositeDisposable
import io.reactivex.disposables.Disposable
import java.io.File
import java.io.FileInputStream
import java.io.FileOutputStream

/**
 * Returns false and disposes this if the composite is already disposed.
 */
fun Disposable.disposeWith(compositeDisposable: CompositeDisposable): Boolean {
    return compositeDisposable.add(this)
}

/**
 * Both streams close even on failure; an existing target is overwritten.
 */
fun File.copyTo(file: File) {
    FileInputStream(this).use { fis ->
        FileOutputStream(file).use { fos ->
            fis.copyTo(fos)
        }
    }
}
