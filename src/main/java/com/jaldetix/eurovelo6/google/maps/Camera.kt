package com.jaldetix.eurovelo6.google.maps

import android.animation.ValueAnimator
import android.location.Location
import com.jaldetix.eurovelo6.helpers.disposeWith
import com.google.android.gms.maps.CameraUpdateFactory
import com.google.android.gms.maps.GoogleMap
import com.google.android.gms.maps.model.CameraPosition
import com.google.android.gms.maps.model.LatLng
import com.google.android.gms.maps.model.LatLngBounds
import io.reactivex.Completable
import io.reactivex.Observable
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.disposables.CompositeDisposable
import io.reactivex.disposables.Disposable
import io.reactivex.schedulers.Schedulers
import java.util.concurrent.TimeUnit

// Animation parameters
private const val OBSERVE_INTERVAL_ON_ACTIVE_RIDE = 10L
private const val ANIMATION_TIME_POSITION_ON_ACTIVE_RIDE = 1000
private const val ANIMATION_TIME_UPDATE_ON_ACTIVE_RIDE = 10
private const val ANIMATION_TIME_POSITION_OFF_ACTIVE_RIDE = 1000
private const val DELAY_INTERVAL_OFF_ACTIVE_RIDE = 100L

// Camera position parameters
private const val FIRST_LOCATION_LATITUDE = 47.96251894531271
private const val FIRST_LOCATION_LONGITUDE = 7.922922223806381
private const val LAST_LOCATION_LATITUDE = 45.25833854922885
private const val LAST_LOCATION_LONGITUDE = 29.437893703579906
private const val TILT_LEVEL_ON_ACTIVE_RIDE = 60F
private const val ZOOM_LEVEL_ON_ACTIVE_RIDE = 18F
private const val BEARING_LEVEL_OFF_ACTIVE_RIDE = 0F
private const val TILT_LEVEL_OFF_ACTIVE_RIDE = 0F
private const val ZOOM_LEVEL_OFF_ACTIVE_RIDE = 16F
private const val ZOOM_13 = 13F
const val LAST_KNOWN_LOCATION_ZOOM = 10F

/**
 * Last position of camera available when padding was set.
 * Necessary to animate camera on padding change.
 */
private var cameraPosition: LatLng? = null
private var cameraZoom: Float? = null

/**
 * Rx disposable for camera position on active ride
 */
private var onActiveRideDisposable: CompositeDisposable = CompositeDisposable()

/**
 * Value used as default for all camera animation - useful for padding animation
 */
var cameraAnimationTime: Int = 300

/**
 * Set camera active ride position
 *
 * @receiver map of GoogleMap
 */
fun GoogleMap?.positionCameraOnActiveRide() {
    // This first runs a 1000 ms animation. After the same delay it hands over to
    // observeCameraOnActiveRide, so the follow loop starts only once this animation is expected to
    // end.
    val onActiveRideObservable: Disposable = Observable.just(this)
        .subscribeOn(Schedulers.io())
        .map { createPositionOnActiveRide() }
        .observeOn(AndroidSchedulers.mainThread())
        .subscribe(
            { rxCamera ->
                // Set position on active ride
                this?.stopAnimation()
                // Gestures stay off while following and are turned back on only by
                // positionCameraOffActiveRide.
                this?.uiSettings?.isAllGesturesEnabled = false
                this?.animateCamera(
                    CameraUpdateFactory.newCameraPosition(rxCamera),
                    ANIMATION_TIME_POSITION_ON_ACTIVE_RIDE,
                    null
                )
                // Observe new position on active ride
                val onActiveRideAnimationDisposable: Disposable = Completable.complete()
                    .subscribeOn(Schedulers.io())
                    .delay(
                        ANIMATION_TIME_POSITION_ON_ACTIVE_RIDE.toLong(),
                        TimeUnit.MILLISECONDS
                    )
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe { this?.observeCameraOnActiveRide() }

                // Added to the same composite as the first animation. Disposing it from
                // positionCameraOffActiveRide also cancels this pending start of the 10 ms loop.
                onActiveRideAnimationDisposable.disposeWith(onActiveRideDisposable)
            }
        )

    onActiveRideObservable.disposeWith(onActiveRideDisposable)
}

/**
 * On active ride the camera position is updated each 10 milliseconds as current position is updated
 *
 * @receiver map of GoogleMap
 */
private fun GoogleMap?.observeCameraOnActiveRide() {
    // Emits about every 10 ms until disposed. Each tick stops the running animation and starts a
    // 10 ms one toward the latest user position, so the camera keeps following the user.
    val onActiveRideObservable: Disposable = Observable.timer(OBSERVE_INTERVAL_ON_ACTIVE_RIDE, TimeUnit.MILLISECONDS)
        .subscribeOn(Schedulers.io())
        .repeat()
        .map { createPositionOnActiveRide() }
        .observeOn(AndroidSchedulers.mainThread())
        .subscribe(
            { rxCamera ->
                this?.stopAnimation()
                this?.uiSettings?.isAllGesturesEnabled = false
                this?.animateCamera(
                    CameraUpdateFactory.newCameraPosition(rxCamera),
                    ANIMATION_TIME_UPDATE_ON_ACTIVE_RIDE,
                    null
                )
            }
        )

    onActiveRideObservable.disposeWith(onActiveRideDisposable)
}

/**
 * Create RxCamera custom object with user position and preset orientation parameters
 *
 * @return camera position built from the RxCamera object
 */
internal fun createPositionOnActiveRide(): CameraPosition {
    val rxCamera = RxCamera()
    // With no user location the camera targets latitude 0.0, longitude 0.0.
    rxCamera.target = LatLng(
        Markers.userLocation?.latitude ?: 0.0,
        Markers.userLocation?.longitude ?: 0.0
    )
    rxCamera.tilt = TILT_LEVEL_ON_ACTIVE_RIDE
    rxCamera.zoom = ZOOM_LEVEL_ON_ACTIVE_RIDE
    // Both branches give the same value, so the bearing always equals Markers.userRotation.
    rxCamera.bearing = if (Markers.userRotation != 0f) {
        Markers.userRotation
    } else {
        0f
    }

    return CameraPosition.Builder()
        .target(rxCamera.target)
        .tilt(rxCamera.tilt)
        .zoom(rxCamera.zoom)
        .bearing(rxCamera.bearing)
        .build()
}

/**
 * Set camera position out of active ride
 *
 * @receiver GoogleMap object to animate
 */
fun GoogleMap?.positionCameraOffActiveRide() {

    // A disposed CompositeDisposable disposes anything added to it later right away. It is
    // therefore replaced by a fresh one, so later rides and this move can still be added and
    // cancelled.
    if (!onActiveRideDisposable.isDisposed) {
        onActiveRideDisposable.dispose()
    }
    onActiveRideDisposable = CompositeDisposable()

    // The move runs 100 ms later. Because it is added to onActiveRideDisposable, another call
    // within that window cancels it.
    val disposable: Disposable = Observable.just(this)
        .subscribeOn(Schedulers.io())
        .delay(DELAY_INTERVAL_OFF_ACTIVE_RIDE, TimeUnit.MILLISECONDS)
        .map { createPositionOffActiveRide() }
        .observeOn(AndroidSchedulers.mainThread())
        .subscribe(
            { rxCamera ->
                // Move camera to location
                this?.stopAnimation()
                this?.uiSettings?.isAllGesturesEnabled = true
                this?.resetMinMaxZoomPreference()
                this?.animateCamera(
                    CameraUpdateFactory.newCameraPosition(rxCamera),
                    ANIMATION_TIME_POSITION_OFF_ACTIVE_RIDE,
                    null
                )
            }
        )

    disposable.disposeWith(onActiveRideDisposable)
}

/**
 * Create RxCamera custom object with user position and preset orientation parameters
 *
 * @return camera position built from the RxCamera object
 */
internal fun createPositionOffActiveRide(): CameraPosition {
    val rxCamera = RxCamera()
    rxCamera.target = LatLng(
        Markers.userLocation?.latitude ?: 0.0,
        Markers.userLocation?.longitude ?: 0.0
    )
    rxCamera.tilt = TILT_LEVEL_OFF_ACTIVE_RIDE
    rxCamera.zoom = ZOOM_LEVEL_OFF_ACTIVE_RIDE
    rxCamera.bearing = BEARING_LEVEL_OFF_ACTIVE_RIDE

    return CameraPosition.Builder()
        .target(rxCamera.target)
        .tilt(rxCamera.tilt)
        .zoom(rxCamera.zoom)
        .bearing(rxCamera.bearing)
        .build()
}

/**
 * Move camera to see whole route
 *
 * @receiver GoogleMap object
 * @param compositeDisposable Rx disposable
 */
fun GoogleMap?.moveCameraOnWholeRoute(compositeDisposable: CompositeDisposable) {
    val disposable = Observable.just(this)
        .subscribeOn(Schedulers.io())
        .map {
            val boundsBuilder = LatLngBounds.builder()
            // The bounds are built from the two fixed route endpoints with padding 0.
            // newLatLngBounds needs the map to be laid out before moveCamera is called.
            boundsBuilder
                .include(LatLng(FIRST_LOCATION_LATITUDE, FIRST_LOCATION_LONGITUDE))
                .include(LatLng(LAST_LOCATION_LATITUDE, LAST_LOCATION_LONGITUDE))
            boundsBuilder.build()
        }
        .observeOn(AndroidSchedulers.mainThread())
        .subscribe { bounds ->
            this?.moveCamera(
                CameraUpdateFactory.newLatLngBounds(
                    bounds,
                    0
                )
            )
        }

    disposable.disposeWith(compositeDisposable)
}

/**
 * Move camera around location coordinates
 *
 * @receiver GoogleMap object
 * @param location location with latitude and longitude
 * @param compositeDisposable Rx disposable
 */
fun GoogleMap?.moveCameraOnLocation(
    location: Location?,
    compositeDisposable: CompositeDisposable
) {
    if (null != location) {
        val disposable = Observable.just(this)
            .subscribeOn(Schedulers.io())
            .map {
                // A box of ±0.005° around the location. For latitude 48.0 it spans 47.995–48.005,
                // about 1.1 km north to south. A null location does nothing.
                val boundsBuilder = LatLngBounds.builder()
                boundsBuilder
                    .include(
                        LatLng(
                            location.latitude - 0.005,
                            location.longitude - 0.005
                        )
                    )
                    .include(
                        LatLng(
                            location.latitude + 0.005,
                            location.longitude + 0.005
                        )
                    )
                boundsBuilder.build()
            }
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe { bounds ->
                this?.moveCamera(
                    CameraUpdateFactory.newLatLngBounds(
                        bounds,
                        0
                    )
                )
            }
        disposable.disposeWith(compositeDisposable)
    }
}

/**
 * Animate camera to position of selected polyline
 *
 * @receiver GoogleMap object
 */
fun GoogleMap?.animateCameraOnPolylineClick(): Disposable {
    // With the default cameraAnimationTime of 300 this waits 450 ms. A padding animation of
    // cameraAnimationTime therefore ends before the camera moves. The current zoom is kept.
    return Completable.complete()
        .subscribeOn(Schedulers.io())
        .delay(cameraAnimationTime + 150L, TimeUnit.MILLISECONDS)
        .observeOn(AndroidSchedulers.mainThread())
        .subscribe {
            this?.stopAnimation()
            val latitude = Markers.roadInfoLocation?.latitude ?: 0.0
            val longitude = Markers.roadInfoLocation?.longitude ?: 0.0
            val zoom = this?.cameraPosition?.zoom ?: ZOOM_13

            this?.animateCamera(
                CameraUpdateFactory.newCameraPosition(
                    CameraPosition.Builder()
                        .target(LatLng(latitude, longitude))
                        .tilt(RxCamera.TILT_0)
                        .zoom(zoom)
                        .bearing(RxCamera.BEARING_0)
                        .build()
                ),
                500,
                null
            )
        }
}

/**
 * Set padding on Google Map
 *
 * @param left padding in pixels to left
 * @param top padding in pixels to top
 * @param right padding in pixels to right
 * @param bottom padding in pixels to bottom
 */
fun GoogleMap?.setPaddingBeforeMove(left: Int, top: Int, right: Int, bottom: Int) {
    // The target and zoom are saved before the padding changes, so animateCameraForCurrentPadding
    // can bring the same point back into view under the new padding.
    cameraPosition = this?.cameraPosition?.target
    cameraZoom = this?.cameraPosition?.zoom
    this?.setPadding(left, top, right, bottom)
}

/**
 * Animate camera for current padding on Google Map
 *
 * @receiver GoogleMap for which the padding will be changed
 * @param animationTime Time of animation
 */
fun GoogleMap?.animateCameraForCurrentPadding(
    animationTime: Int = cameraAnimationTime
): Disposable {
    // This returns a Disposable that the caller must hold. Disposing it before the main thread
    // runs the block skips the animation.
    return Completable.complete()
        .subscribeOn(Schedulers.io())
        .observeOn(AndroidSchedulers.mainThread())
        .subscribe {
            val position = cameraPosition
            val zoom = cameraZoom

            // Nothing animates unless setPaddingBeforeMove has run at least once. Tilt and bearing
            // are not set here, so they return to 0.
            if (position != null && zoom != null) {
                this?.animateCamera(
                    CameraUpdateFactory.newCameraPosition(
                        CameraPosition.builder()
                            .target(position)
                            .zoom(zoom)
                            .build()
                    ),
                    animationTime,
                    null
                )
            }
        }
}

/**
 * Animate camera for current padding on Google Map
 *
 * @receiver GoogleMap for which the padding will be changed
 * @param bottomStart padding in pixels to bottom at the beginning of animation
 * @param bottomEnd padding in pixels to bottom at the end of animation
 * @param animationTime Time of animation
 */
fun GoogleMap?.animateCameraForBottomPadding(
    bottomStart: Int,
    bottomEnd: Int,
    animationTime: Int = cameraAnimationTime
): Disposable {
    return Completable.complete()
        .subscribeOn(Schedulers.io())
        .observeOn(AndroidSchedulers.mainThread())
        .subscribe {
            // The target and zoom are read once on the main thread and held fixed for every frame
            // of the animation.
            val position = this?.cameraPosition?.target
            val zoom = this?.cameraPosition?.zoom

            if (position != null && zoom != null) {
                // Animates only the bottom padding, for example 0 to 400 px over 300 ms. Left, top
                // and right are forced to 0 on every frame.
                val animator = ValueAnimator.ofInt(bottomStart, bottomEnd)
                animator.duration = animationTime.toLong()

                // Create lambdas parameters - variables defined by ourselves for safety reason
                // Always smart cast on other variables i.e. (target != null) - it is not possible
                // if variables are shared between threads
                val lockedTarget: LatLng = position
                val lockedZoom: Float = zoom

                animator.addUpdateListener { animation: ValueAnimator ->
                    this?.setPadding(
                        0,
                        0,
                        0,
                        animation.animatedValue
                            .toString().toInt()
                    )
                    // This is an instant move on each frame rather than an animation. It keeps the
                    // same target centred in the shrinking or growing visible area, where
                    // overlapping animations would cancel each other.
                    this?.moveCamera(
                        CameraUpdateFactory.newCameraPosition(
                            CameraPosition.builder()
                                .target(lockedTarget)
                                .zoom(lockedZoom)
                                .build()
                        )
                    )
                }
                animator.start()
            }
        }
}
