/*
 * Draws and updates Google Map markers and circles for a road info point, road warnings, the
 * user's location, POIs, info points and EcoVelo points. Each setup function follows the same
 * path: on a background thread it turns its input into RxMarker value holders (position, icon,
 * z-index, tag), then on the main thread it walks those holders by index. For each index it reuses
 * the map marker stored at that index in a file-level list, or adds a new one, and it hides stored
 * markers beyond the new list's length. The Markers object keeps last known locations and icon
 * descriptors, and its onDestroy empties every container. Each subscription is added to the
 * caller's CompositeDisposable, so disposing that composite cancels pending work.
 */
package com.jaldetix.eurovelo6.google.maps

import android.annotation.SuppressLint
import android.content.Context
import android.location.Location
import com.jaldetix.eurovelo6.R
import com.jaldetix.eurovelo6.database.entities.EcoVelo
import com.jaldetix.eurovelo6.database.entities.InfoPoint
import com.jaldetix.eurovelo6.database.entities.Poi
import com.jaldetix.eurovelo6.database.entities.RoadWarning
import com.jaldetix.eurovelo6.helpers.animationSlideTime
import com.jaldetix.eurovelo6.helpers.disposeWith
import com.jaldetix.eurovelo6.helpers.getCompatColor
import com.google.android.gms.maps.GoogleMap
import com.google.android.gms.maps.model.BitmapDescriptor
import com.google.android.gms.maps.model.BitmapDescriptorFactory
import com.google.android.gms.maps.model.Circle
import com.google.android.gms.maps.model.CircleOptions
import com.google.android.gms.maps.model.LatLng
import com.google.android.gms.maps.model.Marker
import com.google.android.gms.maps.model.MarkerOptions
import io.reactivex.Observable
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.disposables.CompositeDisposable
import io.reactivex.schedulers.Schedulers
import java.util.concurrent.TimeUnit

object Markers {
    const val MARKER_MAX_Z_INDEX: Float = 9999F

    /**
     * Read as default arguments by setupUserLocationMarker, so each call without explicit values
     * uses whatever is stored here at that moment.
     */
    var userLocation: Location? = null
    var userRadius: Double = 0.0
    var userRotation: Float = 0f

    /**
     * Default location for setupRoadInfoMarker; while null, that function draws nothing.
     */
    var roadInfoLocation: Location? = null

    /**
     * Written by setupPoiMarkers from its background step; poiMarkerIcon stays null when no icon
     * resource is given.
     */
    var poiMarkerIcon: BitmapDescriptor? = null
    var poiMarkerIconSelected: BitmapDescriptor? = null

    /**
     * Rebuilt by setupInfoPointMarkers and indexed by InfoPoint.type; slot 0 holds null.
     */
    var listInfoPointIcons: MutableList<BitmapDescriptor?> = ArrayList()
    var listInfoPointIconsSelected: MutableList<BitmapDescriptor?> = ArrayList()

    /**
     * Drops all references and swaps in fresh empty lists, so the next run of any setup function
     * finds nothing at any index and creates its markers again through addMarker.
     */
    fun onDestroy() {
        userMarker = null
        userCircle = null
        userLocation = null

        roadInfoMarker = null
        roadInfoLocation = null

        poiMarkers = ArrayList()
        poiCircles = ArrayList()
        poiMarkerIconSelected = null
        poiMarkerIcon = null

        infoPointMarkers = ArrayList()
        listInfoPointIcons = ArrayList()
        listInfoPointIconsSelected = ArrayList()

        roadInfoWarningMarkers = ArrayList()
        ecoVeloMarkers = ArrayList()
    }
}

/**
 * Radius of each POI circle, in metres as the Circle API takes it; set only when a circle is first
 * created.
 */
const val POI_CIRCLE_RADIUS = 200.0

// Containers
internal var roadInfoMarker: Marker? = null
internal var userCircle: Circle? = null
internal var userMarker: Marker? = null
/**
 * Each list is indexed like the last input list. An entry can be null when addMarker ran on a null
 * map; getOrNull then returns null and the next run adds again.
 */
internal var roadInfoWarningMarkers: MutableList<Marker?> = ArrayList()
internal var poiMarkers: MutableList<Marker?> = ArrayList()
/**
 * Kept index by index beside poiMarkers, one circle per POI.
 */
private var poiCircles: MutableList<Circle?> = ArrayList()
internal var infoPointMarkers: MutableList<Marker?> = ArrayList()
private var ecoVeloMarkers: MutableList<Marker?> = ArrayList()

/**
 * Shows or moves the single road info marker. The icon descriptor is built off the main thread; on
 * the main thread the marker is created on the first call and only moved afterwards. Visibility
 * and icon are reapplied on every call. A null location returns at once, leaving any existing
 * marker as it was.
 */
@SuppressLint("CheckResult")
internal fun GoogleMap?.setupRoadInfoMarker(
  visibility: Boolean,
  location: Location? = Markers.roadInfoLocation,
  icon: Int = R.drawable.icon_road_info_location,
  compositeDisposable: CompositeDisposable
) {
  if (location != null) {
    Observable.just(location)
        .subscribeOn(Schedulers.io())
        .map { loc ->
          val marker = RxMarker()
          marker.position = LatLng(loc.latitude, loc.longitude)
          marker.isVisible = visibility
          marker.icon = BitmapDescriptorFactory.fromResource(icon)
          return@map marker
        }
        .observeOn(AndroidSchedulers.mainThread())
        .subscribe { rxMarker ->
          roadInfoMarker = (if (roadInfoMarker == null) {
            // With a null map receiver this stays null, so roadInfoMarker remains null and the
            // next call tries to create it again.
            val marker = this?.addMarker(MarkerOptions().position(rxMarker.position))
            marker?.isFlat = false
            marker
          } else {
            roadInfoMarker?.position = rxMarker.position
            roadInfoMarker
          })?.apply {
            isVisible = rxMarker.isVisible
            setIcon(rxMarker.icon)
          }
        }.disposeWith(compositeDisposable)
  }
}

/**
 * Syncs warning markers with roadWarningList. Example: 5 markers shown and a new list of 3 moves
 * and shows indices 0 to 2 and hides 3 and 4. The stored list keeps all 5 for later reuse.
 */
@SuppressLint("CheckResult")
internal fun GoogleMap?.setupRoadWarningMarkers(
  roadWarningList: List<RoadWarning> = ArrayList(),
  compositeDisposable: CompositeDisposable
) {
  Observable.just(roadWarningList)
      .subscribeOn(Schedulers.io())
      .map { markerList ->
        val array: MutableList<RxMarker> = ArrayList()
        for (i in markerList.indices) {
          val rxMarker = RxMarker()
          rxMarker.position = LatLng(markerList[i].latitude.toDouble(), markerList[i].longitude.toDouble())
          // Any warningId other than the three listed falls back to the dangerous crossing icon.
          rxMarker.icon = when (markerList[i].warningId) {
            RoadWarning.ROAD_WARNING_BARRIER -> BitmapDescriptorFactory.fromResource(R.drawable.icon_road_warning_barrier)
            RoadWarning.ROAD_WARNING_DANGEROUS_CROSSING -> BitmapDescriptorFactory.fromResource(R.drawable.icon_road_warning_dangerous_crossing)
            RoadWarning.ROAD_WARNING_VERY_DANGEROUS_CROSSING -> BitmapDescriptorFactory.fromResource(R.drawable.icon_road_warning_very_dangerous_crossing)
            else -> BitmapDescriptorFactory.fromResource(R.drawable.icon_road_warning_dangerous_crossing)
          }
          // The tag is the warning's index in roadWarningList, so a marker can be mapped back to
          // its list entry.
          rxMarker.tag = i
          array.add(rxMarker)
        }
        return@map array
      }
      .observeOn(AndroidSchedulers.mainThread())
      .subscribe { rxMarkerList ->
        if (rxMarkerList.isNotEmpty()) {
          for (i in rxMarkerList.indices) {
            val marker = roadInfoWarningMarkers.getOrNull(i)
            val rxMarker = rxMarkerList[i]
            (if (marker == null) {
              val m = this?.addMarker(MarkerOptions().position(rxMarker.position))
              m?.isFlat = false
              roadInfoWarningMarkers.add(m)
              m
            } else {
              marker.position = rxMarker.position
              marker
            })?.apply {
              // Reused markers may have been hidden by an earlier, shorter list, so visibility is
              // set back to true each time.
              isVisible = true
              setIcon(rxMarker.icon)
              tag = rxMarker.tag
            }
          }
        }
        // Hide markers left over from a previous, longer list
        if (roadInfoWarningMarkers.isNotEmpty() && rxMarkerList.size < roadInfoWarningMarkers.size) {
          val notAdded = rxMarkerList.size
          for (i in notAdded until roadInfoWarningMarkers.size) {
            roadInfoWarningMarkers.getOrNull(i)?.isVisible = false
          }
        }
      }.disposeWith(
          compositeDisposable
      )
}

/**
 * A null receiver matches only while no road info marker exists, since both sides are then null.
 */
fun Marker?.isRoadInfoMarker(): Boolean {
	return this == roadInfoMarker
}

/**
 * Draws a flat, rotatable arrow at the user's location with a radius circle around it. Style,
 * anchor and icon are set only when the marker and circle are first created. Later calls only move
 * them and update the rotation and radius. A null location does nothing.
 */
@SuppressLint("CheckResult")
internal fun GoogleMap?.setupUserLocationMarker(
  context: Context,
  location: Location? = Markers.userLocation,
  rotation: Float = Markers.userRotation,
  radius: Double = Markers.userRadius,
  icon: Int = R.drawable.icon_user_location_arrow,
  compositeDisposable: CompositeDisposable
) {
  if (location != null) {
    Observable.just(location)
        .subscribeOn(Schedulers.io())
        .map { loc ->
          val marker = RxMarker()
          marker.position = LatLng(loc.latitude, loc.longitude)
          marker.rotation = rotation
          marker.icon = BitmapDescriptorFactory.fromResource(icon)
          return@map marker
        }
        .observeOn(AndroidSchedulers.mainThread())
        .subscribe { rxMarker ->
          userMarker = (if (userMarker == null) {
            val marker = this?.addMarker(MarkerOptions().position(rxMarker.position))
            marker?.isVisible = true
            marker?.isFlat = true
            // The icon argument is applied only here at creation; later calls ignore it.
            marker?.setIcon(rxMarker.icon)
            // Centering the anchor makes the flat arrow sit on the position and turn around its
            // middle when rotation changes.
            marker?.setAnchor(0.5F, 0.5F)
            marker
          } else {
            userMarker?.position = rxMarker.position
            userMarker
          })?.apply {
            this.rotation = rxMarker.rotation
          }
          // Colors are read from resources once at creation, while the radius on the line below is
          // reapplied on every call.
          userCircle = (if (userCircle == null) {
            val circle = this?.addCircle(CircleOptions().center(rxMarker.position))
            circle?.strokeColor = context.getCompatColor(R.color.colorRadiusCircleStrokeColor)
            circle?.fillColor = context.getCompatColor(R.color.colorRadiusCircleFillColor)
            circle
          } else {
            userCircle?.center = rxMarker.position
            userCircle
          })?.apply {
            this.radius = radius
          }
        }.disposeWith(compositeDisposable)
  }
}

/**
 * A null receiver matches only while no user marker exists.
 */
fun Marker?.isUserLocationMarker(): Boolean {
	return this == userMarker
}

/**
 * Syncs POI markers and their circles with poiList. Both lists are reused by index and hidden
 * beyond the new length, the same way as in setupRoadWarningMarkers.
 */
@SuppressLint("CheckResult")
internal fun GoogleMap?.setupPoiMarkers(
  context: Context,
  poiList: List<Poi> = ArrayList(),
  iconRes: Int = -1,
  compositeDisposable: CompositeDisposable
) {
  Observable.just(poiList)
      .subscribeOn(Schedulers.io())
      .map { markerList ->
        val icon = if (iconRes != -1) {
          BitmapDescriptorFactory.fromResource(iconRes)
        } else {
          null
        }
        Markers.poiMarkerIcon = icon
        // The selected state is always the red default marker, whatever iconRes is.
        Markers.poiMarkerIconSelected = BitmapDescriptorFactory.defaultMarker(BitmapDescriptorFactory.HUE_RED)
        val array: MutableList<RxMarker> = ArrayList()
        for (i in markerList.indices) {
          val rxMarker = RxMarker()
          // A null Latitude or Longitude becomes 0.0.
          rxMarker.position = LatLng(
              markerList[i].Latitude?.toDouble() ?: 0.0,
              markerList[i].Longitude?.toDouble() ?: 0.0
          )
          // Z-index is the list index plus one, e.g. index 0 gives 1 and index 4 gives 5, so later
          // entries draw above earlier ones.
          rxMarker.zIndex = i.toFloat() + 1
          rxMarker.icon = icon
          rxMarker.tag = i
          array.add(rxMarker)
        }
        return@map array
      }
      .observeOn(AndroidSchedulers.mainThread())
      .subscribe { rxMarkerList ->
        if (rxMarkerList.isNotEmpty()) {
          for (i in rxMarkerList.indices) {
            val marker = poiMarkers.getOrNull(i)
            val circle = poiCircles.getOrNull(i)
            val rxMarker = rxMarkerList[i]
						(if (marker == null) {
							val m = this?.addMarker(MarkerOptions().position(rxMarker.position))
							m?.isFlat = false
							poiMarkers.add(m)
							m
						} else {
							marker.position = rxMarker.position
							marker
						})?.apply {
							zIndex = rxMarker.zIndex
							isVisible = true
							setIcon(rxMarker.icon)
							tag = rxMarker.tag
						}

						(if (circle == null) {
							val c = this?.addCircle(CircleOptions().center(rxMarker.position))
							c?.radius = POI_CIRCLE_RADIUS
							c?.strokeColor = context.getCompatColor(R.color.colorRadiusCircleStrokeColor)
							c?.fillColor = context.getCompatColor(R.color.colorRadiusCircleFillColor)
							poiCircles.add(c)
							c
						} else {
							circle.center = rxMarker.position
							circle
						})?.isVisible = true
          }
        }
				// Hide circles and markers left over from a previous, longer list
				if (poiCircles.isNotEmpty() && rxMarkerList.size < poiCircles.size) {
					val notAdded = rxMarkerList.size
					for (i in notAdded until poiCircles.size) {
						poiCircles.getOrNull(i)?.isVisible = false
					}
				}
				if (poiMarkers.isNotEmpty() && rxMarkerList.size < poiMarkers.size) {
					val notAdded = rxMarkerList.size
					for (i in notAdded until poiMarkers.size) {
						poiMarkers.getOrNull(i)?.isVisible = false
					}
				}
      }.disposeWith(
          compositeDisposable
      )
}

/**
 * Syncs info point markers with infoPointList after a wait of twice animationSlideTime
 * milliseconds. Each marker's icon is picked by its type.
 */
@SuppressLint("CheckResult")
internal fun GoogleMap?.setupInfoPointMarkers(
  infoPointList: List<InfoPoint> = ArrayList(),
  compositeDisposable: CompositeDisposable
) {
  Observable.just(infoPointList)
      .subscribeOn(Schedulers.io())
      .delay(animationSlideTime + animationSlideTime, TimeUnit.MILLISECONDS)
      .map { markerList ->
        Markers.listInfoPointIcons =
            arrayListOf(
                null,
                BitmapDescriptorFactory.fromResource(R.drawable.icon_info_point_bus_station),
                BitmapDescriptorFactory.fromResource(R.drawable.icon_info_point_train_station),
                BitmapDescriptorFactory.fromResource(R.drawable.icon_info_point_mobility)
            )
        Markers.listInfoPointIconsSelected =
            arrayListOf(
                null,
                BitmapDescriptorFactory.defaultMarker(BitmapDescriptorFactory.HUE_RED),
                BitmapDescriptorFactory.defaultMarker(BitmapDescriptorFactory.HUE_RED),
                BitmapDescriptorFactory.defaultMarker(BitmapDescriptorFactory.HUE_RED)
            )
        val array: MutableList<RxMarker> = ArrayList()
        for (i in markerList.indices) {
          val type = markerList[i].type
          val rxMarker = RxMarker()
          rxMarker.position = LatLng(markerList[i].latitude.toDouble(), markerList[i].longitude.toDouble())
          rxMarker.zIndex = i.toFloat() + 1
          // A null type leaves the icon null; otherwise type is used directly as the list index.
          if (type != null) {
            rxMarker.icon = Markers.listInfoPointIcons[type]
          }
          rxMarker.tag = i
          array.add(rxMarker)
        }
        return@map array
      }
      .observeOn(AndroidSchedulers.mainThread())
      .subscribe { rxMarkerList ->
        if (rxMarkerList.isNotEmpty()) {
          for (i in rxMarkerList.indices) {
            val marker = infoPointMarkers.getOrNull(i)
            val rxMarker = rxMarkerList[i]
            (if (marker == null) {
              val m = this?.addMarker(MarkerOptions().position(rxMarker.position))
              m?.isFlat = false
              infoPointMarkers.add(m)
              m
            } else {
              marker.position = rxMarker.position
              marker
            })?.apply {
              zIndex = rxMarker.zIndex
              setIcon(rxMarker.icon)
              isVisible = true
              tag = rxMarker.tag
            }
          }
        }

				// Hide markers left over from a previous, longer list
				if (infoPointMarkers.isNotEmpty() && rxMarkerList.size < infoPointMarkers.size) {
					val notAdded = rxMarkerList.size
					for (i in notAdded until infoPointMarkers.size) {
						infoPointMarkers.getOrNull(i)?.isVisible = false
					}
				}
      }.disposeWith(
          compositeDisposable
      )
}

/**
 * Syncs EcoVelo markers with ecoVeloList after the same delay as the info points. All markers
 * share one icon, and the reuse-by-index and hide-leftovers steps match those of the other list
 * functions.
 */
@SuppressLint("CheckResult")
internal fun GoogleMap?.setupEcoVeloMarkers(
  ecoVeloList: List<EcoVelo> = ArrayList(),
  compositeDisposable: CompositeDisposable
) {
  Observable.just(ecoVeloList)
      .subscribeOn(Schedulers.io())
      .delay(animationSlideTime + animationSlideTime, TimeUnit.MILLISECONDS)
      .map { markerList ->
        val icon = BitmapDescriptorFactory.fromResource(R.drawable.icon_ecovelo_regions)
        val array: MutableList<RxMarker> = ArrayList()
        for (i in markerList.indices) {
          val rxMarker = RxMarker()
          rxMarker.position = LatLng(markerList[i].latitude.toDouble(), markerList[i].longitude.toDouble())
          rxMarker.zIndex = i.toFloat() + 1
          rxMarker.icon = icon
          rxMarker.tag = i
          array.add(rxMarker)
        }
        return@map array
      }
      .observeOn(AndroidSchedulers.mainThread())
      .subscribe { rxMarkerList ->
        if (rxMarkerList.isNotEmpty()) {
          for (i in rxMarkerList.indices) {
            val marker = ecoVeloMarkers.getOrNull(i)
            val rxMarker = rxMarkerList[i]
            (if (marker == null) {
              val m = this?.addMarker(MarkerOptions().position(rxMarker.position))
              m?.isFlat = false
              ecoVeloMarkers.add(m)
              m
            } else {
              marker.position = rxMarker.position
              marker
            })?.apply {
              zIndex = rxMarker.zIndex
              setIcon(rxMarker.icon)
              isVisible = true
              tag = rxMarker.tag
            }
          }
        }
        // Hide markers left over from a previous, longer list
        if (ecoVeloMarkers.isNotEmpty() && rxMarkerList.size < ecoVeloMarkers.size) {
          val notAdded = rxMarkerList.size
          for (i in notAdded until ecoVeloMarkers.size) {
            ecoVeloMarkers.getOrNull(i)?.isVisible = false
          }
        }
      }.disposeWith(
          compositeDisposable
      )
}
