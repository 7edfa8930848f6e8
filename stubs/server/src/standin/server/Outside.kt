// Stand-in for the services outside the app's backend that the app reads (none can be had here): Google's
// reverse geocoding and a place search (/google/), the app store's details page (/store/details), and the
// uploaded files (/files/).
package standin.server

import java.io.ByteArrayOutputStream
import java.io.DataOutputStream
import java.nio.ByteBuffer
import java.util.zip.CRC32
import java.util.zip.DeflaterOutputStream

/**
 * Registers unauthenticated GET routes that answer from the shared state the way Google's
 * geocoding and place search, an app store details page and file downloads would. Geocoding gives
 * only the one seeded place nearest the coordinates, however far away it lies, and gives
 * ZERO_RESULTS only when no places are loaded.
 */
internal fun StandInServer.outsideRoutes() {
    val s = state

    fun json(body: Any?) = Raw(StandInServer.JSON_TYPE, JSON.writeValueAsBytes(body))

    /** Google's geocode/json answer for the place nearest to latlng=LAT,LNG. */
    val geocode = { call: Call ->
        val parts = call.query["latlng"].orEmpty().split(',').map { it.trim().toDoubleOrNull() }
        val lat = parts.getOrNull(0)
        val lng = parts.getOrNull(1)
        when {
            // Any non-blank key is accepted here. Google, unlike this stub, also answers
            // REQUEST_DENIED for a key it does not recognise, not just for a missing one.
            call.query["key"].isNullOrBlank() -> json(mapOf("status" to "REQUEST_DENIED", "error_message" to "You must use an API key", "results" to emptyList<Any>()))
            parts.size != 2 || lat == null || lng == null -> json(mapOf("status" to "INVALID_REQUEST", "results" to emptyList<Any>()))
            else -> s.places.minByOrNull { distance(lat, lng, it.lat, it.lng) }?.let { p ->
                fun part(name: String?, vararg types: String) = name?.let { mapOf("long_name" to it, "short_name" to it, "types" to types.toList()) }
                json(mapOf("status" to "OK", "results" to listOf(mapOf(
                    "address_components" to listOfNotNull(
                        part(p.streetNumber, "street_number"), part(p.route, "route"), part(p.locality, "locality", "political"),
                        part(p.region, "administrative_area_level_1", "political"),
                        part(p.country, "country", "political")?.plus("short_name" to (p.countryCode ?: p.country)),
                        part(p.postalCode, "postal_code"),
                    ),
                    "formatted_address" to p.address,
                    "geometry" to mapOf("location" to mapOf("lat" to p.lat, "lng" to p.lng), "location_type" to "APPROXIMATE"),
                    "place_id" to "place-" + p.name.lowercase().replace(Regex("[^a-z0-9]+"), "-"),
                    "types" to listOf(if (p.streetNumber != null) "street_address" else "locality", "political"),
                ))))
            } ?: json(mapOf("status" to "ZERO_RESULTS", "results" to emptyList<Any>()))
        }
    }
    route("GET", "/google/geocode/json", Auth.NONE, geocode)

    route("GET", "/google/place/search", Auth.NONE) { call ->
        val q = call.query["query"]
        json(mapOf("results" to s.places.filter { it.name.matches(q) || it.address.matches(q) }
            .map { mapOf("name" to it.name, "address" to it.address, "lat" to it.lat, "lng" to it.lng) }))
    }

    route("GET", "/store/details", Auth.NONE) { call ->
        val id = call.query["id"]?.takeIf { it.isNotBlank() } ?: fail(404, "NotFound", "No such app")
        Raw("text/html; charset=UTF-8", ("<html><head><title>$id</title></head><body><h1>$id</h1><div>Current Version " +
            "<span itemprop=\"softwareVersion\">${s.storeVersion}</span></div></body></html>").toByteArray())
    }

    val file = { call: Call ->
        val f = s.file(call.param(0)) ?: notFound("File")
        if (f.bytes == null) f.bytes = solidPng(f.color ?: "#808080")
        Raw(f.contentType, f.bytes!!)
    }
    route("GET", "/files/{id}", Auth.NONE, file)
    route("GET", "/files/{id}/thumbnail", Auth.NONE, file)
}

/** The first file part of a multipart/form-data body (the first part at all if none has a filename): type and bytes. */
fun multipartFile(contentType: String?, body: ByteArray): Pair<String, ByteArray>? {
    val boundary = contentType?.substringAfter("boundary=", "")?.substringBefore(';')?.trim('"', ' ')?.takeIf { it.isNotEmpty() } ?: return null
    val delimiter = "\r\n--$boundary".toByteArray()
    val data = "\r\n".toByteArray() + body
    val parts = mutableListOf<Pair<String, ByteArray>>()
    var start = indexOf(data, delimiter, 0)
    while (start >= 0) {
        val from = start + delimiter.size
        val next = indexOf(data, delimiter, from)
        if (next < 0) break
        val part = data.copyOfRange(from + 2, next)
        val headerEnd = indexOf(part, "\r\n\r\n".toByteArray(), 0)
        if (headerEnd >= 0) parts += String(part, 0, headerEnd) to part.copyOfRange(headerEnd + 4, part.size)
        start = next
    }
    val (headers, bytes) = parts.firstOrNull { it.first.contains("filename=", true) } ?: parts.firstOrNull() ?: return null
    val type = headers.lines().firstOrNull { it.startsWith("Content-Type:", true) }?.substringAfter(':')?.trim()
    return (type ?: "application/octet-stream") to bytes
}

private fun indexOf(data: ByteArray, needle: ByteArray, from: Int): Int {
    outer@ for (i in from..data.size - needle.size) {
        for (j in needle.indices) if (data[i + j] != needle[j]) continue@outer
        return i
    }
    return -1
}

/** A one-colour 96×96 PNG, for the seed's gallery images. */
fun solidPng(color: String, size: Int = 96): ByteArray {
    val rgb = color.removePrefix("#").toInt(16)
    val raw = ByteArrayOutputStream()
    repeat(size) {
        raw.write(0)
        repeat(size) { raw.write(rgb shr 16 and 255); raw.write(rgb shr 8 and 255); raw.write(rgb and 255) }
    }
    val pixels = ByteArrayOutputStream().also { o -> DeflaterOutputStream(o).use { it.write(raw.toByteArray()) } }.toByteArray()
    val out = ByteArrayOutputStream()
    val data = DataOutputStream(out)
    data.write(byteArrayOf(0x89.toByte(), 'P'.code.toByte(), 'N'.code.toByte(), 'G'.code.toByte(), 13, 10, 26, 10))
    fun chunk(type: String, bytes: ByteArray) {
        data.writeInt(bytes.size)
        val typed = type.toByteArray() + bytes
        data.write(typed)
        data.writeInt(CRC32().apply { update(typed) }.value.toInt())
    }
    chunk("IHDR", ByteBuffer.allocate(13).putInt(size).putInt(size).put(8).put(2).put(0).put(0).put(0).array())
    chunk("IDAT", pixels)
    chunk("IEND", ByteArray(0))
    return out.toByteArray()
}
