// Part of the local stand-in for the app's backend, used by tests and the start command: the
// made-up catalogue read from stubs/server/data at start (countries, cities, categories, shops,
// branches, leaflets, events, partners, promo products, settings), plus the geo and text helpers.
package server

import com.google.gson.JsonObject
import com.google.gson.JsonParser
import java.io.File
import java.text.Normalizer
import java.time.LocalDate
import java.time.LocalDateTime
import java.time.format.DateTimeFormatter
import kotlin.math.asin
import kotlin.math.cos
import kotlin.math.pow
import kotlin.math.sin
import kotlin.math.sqrt

data class City(val id: String, val name: String, val country: String, val lat: Double, val lon: Double)

data class Country(
    val id: String,
    val name: String,
    val tld: String,
    val currency: String,
    val currencySymbol: String,
    val ipLat: Double,
    val ipLon: Double,
    val cities: List<City>,
)

data class Category(val id: Int, val name: String)

data class Shop(
    val id: Int,
    val name: String,
    val categoryId: Int,
    val countries: List<String>,
    val order: Int,
    val top: Boolean,
    val popularity: Int,
    val inStories: Boolean,
    val active: Boolean,
)

data class Branch(
    val id: String,
    val shopId: Int,
    val city: City,
    val title: String,
    val street: String,
    val zip: String,
    val lat: Double,
    val lon: Double,
    /** Monday first; "" is closed, else "HH:mm-HH:mm". */
    val hours: List<String>,
) {
    val sef: String get() = slug("$title $street")
}

data class Link(
    val areaId: Long, val page: Int, val title: String, val price: String,
    val x: Double, val y: Double, val w: Double, val h: Double,
)

data class Product(val key: String, val name: String, val price: String, val oldPrice: String?, val top: Boolean)

data class Section(val title: String, val layout: String, val products: List<Product>)

data class Deal(val pickedByRpm: Boolean, val sources: List<String>, val excludeShops: List<Int>)

data class Leaflet(
    val id: Int,
    val shopId: Int,
    val country: String,
    val name: String,
    /** "leaflet" or "interactive". */
    val type: String,
    val from: LocalDateTime,
    val to: LocalDateTime,
    val pages: Int,
    val top: Boolean,
    val cities: List<String>,
    val events: List<Int>,
    val partnerId: Int?,
    val deal: Deal?,
    val links: List<Link>,
    val colors: List<String>,
    val sections: List<Section>,
) {
    /** The id other systems know the leaflet by (the tracker, the deals' seen filter). */
    val originalId: Int get() = 500_000 + id
    val interactive: Boolean get() = type == "interactive"
    fun started(now: LocalDateTime) = !from.isAfter(now)
    fun expired(now: LocalDateTime) = to.isBefore(now)
    /** New means it started today or on one of the two days before. */
    fun isNew(now: LocalDateTime) = started(now) && !from.toLocalDate().isBefore(now.toLocalDate().minusDays(2))
    fun inCity(cityId: String?) = cityId == null || cities.isEmpty() || cityId in cities
}

data class Event(val id: Int, val country: String, val name: String, val from: LocalDateTime, val to: LocalDateTime)

data class Partner(val id: Int, val name: String, val user: String, val password: String, val types: List<String>)

data class PromoProduct(val id: Long, val country: String, val name: String, val productId: Long?)

data class Settings(val branchesActive: Boolean, val searchTags: List<String>, val promos: List<JsonObject>)

internal val DATE_TIME: DateTimeFormatter = DateTimeFormatter.ofPattern("yyyy-MM-dd HH:mm:ss")

internal fun LocalDateTime.text(): String = format(DATE_TIME)

/** Lower case without accents, for matching search text. */
internal fun norm(s: String): String =
    Normalizer.normalize(s, Normalizer.Form.NFD).replace(Regex("\\p{M}+"), "").lowercase().trim()

internal fun slug(s: String): String = norm(s).replace(Regex("[^a-z0-9]+"), "-").trim('-')

/** True when every word of the query occurs in the text (both normalised). */
internal fun matches(text: String, query: String): Boolean {
    val t = norm(text)
    val words = norm(query).split(Regex("\\s+")).filter { it.isNotEmpty() }
    return words.isNotEmpty() && words.all { t.contains(it) }
}

/** Great-circle distance in kilometres. */
internal fun distanceKm(lat1: Double, lon1: Double, lat2: Double, lon2: Double): Double {
    val r = 6371.0
    val dLat = Math.toRadians(lat2 - lat1)
    val dLon = Math.toRadians(lon2 - lon1)
    val a = sin(dLat / 2).pow(2) + cos(Math.toRadians(lat1)) * cos(Math.toRadians(lat2)) * sin(dLon / 2).pow(2)
    return 2 * r * asin(sqrt(a))
}

internal fun round1(v: Double): Double = Math.round(v * 10) / 10.0

class Data private constructor(
    val countries: List<Country>,
    val categories: List<Category>,
    val shops: List<Shop>,
    val branches: List<Branch>,
    val leaflets: List<Leaflet>,
    val events: List<Event>,
    val partners: List<Partner>,
    val promoProducts: List<PromoProduct>,
    val settings: Map<String, Settings>,
) {
    val cities: List<City> get() = countries.flatMap { it.cities }

    fun country(id: String) = countries.firstOrNull { it.id == id }
    fun city(id: String) = cities.firstOrNull { it.id == id }
    fun category(id: Int) = categories.firstOrNull { it.id == id }
    fun shop(id: Int) = shops.firstOrNull { it.id == id }
    fun branch(id: String) = branches.firstOrNull { it.id == id }
    fun leaflet(id: Int) = leaflets.firstOrNull { it.id == id }
    fun event(id: Int) = events.firstOrNull { it.id == id }
    fun partner(id: Int) = partners.firstOrNull { it.id == id }

    companion object {
        /** Reads the data files; validity days are counted from [today]. */
        fun load(dir: File, today: LocalDate = LocalDate.now()): Data {
            fun read(name: String): JsonObject =
                JsonParser.parseString(File(dir, name).readText()).asJsonObject
            fun day(offset: Int, end: Boolean): LocalDateTime =
                today.plusDays(offset.toLong()).let { if (end) it.atTime(23, 59, 59) else it.atStartOfDay() }

            val countries = read("countries.json").objs("countries").map { c ->
                val id = c.str("id")!!
                val ip = c.getAsJsonObject("ip_location")
                Country(
                    id, c.str("name")!!, c.str("tld") ?: id, c.str("currency")!!, c.str("currency_symbol")!!,
                    ip.dbl("lat")!!, ip.dbl("lon")!!,
                    c.objs("cities").map { City(it.str("id")!!, it.str("name")!!, id, it.dbl("lat")!!, it.dbl("lon")!!) },
                )
            }
            val cities = countries.flatMap { it.cities }.associateBy { it.id }

            val shopsFile = read("shops.json")
            val categories = shopsFile.objs("categories").map { Category(it.int("id")!!, it.str("name")!!) }
            val shops = shopsFile.objs("shops").map {
                Shop(
                    it.int("id")!!, it.str("name")!!, it.int("category_id")!!, it.strs("countries"),
                    it.int("order") ?: 0, it.bool("top") ?: false, it.int("popularity") ?: 0,
                    it.bool("stories") ?: false, it.bool("active") ?: true,
                )
            }

            val branchesFile = read("branches.json")
            val profiles = branchesFile.getAsJsonObject("hours")
            val branches = branchesFile.objs("branches").map {
                Branch(
                    it.str("id")!!, it.int("shop_id")!!, cities.getValue(it.str("city_id")!!), it.str("title")!!,
                    it.str("street")!!, it.str("zip") ?: "", it.dbl("lat")!!, it.dbl("lon")!!,
                    profiles.strs(it.str("hours")!!),
                )
            }

            val leaflets = read("leaflets.json").objs("leaflets").map { l ->
                val id = l.int("id")!!
                val links = l.objs("links").mapIndexed { i, k ->
                    Link(
                        id * 100L + i + 1, k.int("page") ?: 1, k.str("title")!!, k.str("price") ?: "",
                        k.dbl("x") ?: 0.0, k.dbl("y") ?: 0.0, k.dbl("w") ?: 0.0, k.dbl("h") ?: 0.0,
                    )
                }
                val sections = l.objs("sections").mapIndexed { si, s ->
                    Section(s.str("title")!!, s.str("layout") ?: "A_11_11_21_11_11", s.objs("products").mapIndexed { pi, p ->
                        Product("$id-${si + 1}-${pi + 1}", p.str("name")!!, p.str("price")!!, p.str("old_price"), p.bool("top") ?: false)
                    })
                }
                val colors = l.getAsJsonObject("colors")?.let { c -> listOf(c.str("default")!!, c.str("primary")!!, c.str("secondary")!!) }
                Leaflet(
                    id, l.int("shop_id")!!, l.str("country")!!, l.str("name")!!, l.str("type") ?: "leaflet",
                    day(l.int("from")!!, false), day(l.int("to")!!, true), l.int("pages") ?: 0, l.bool("top") ?: false,
                    l.strs("cities"), l.ints("events"), l.int("partner"),
                    l.getAsJsonObject("deal")?.let { d -> Deal(d.bool("picked_by_rpm") ?: false, d.strs("sources"), d.ints("exclude_shops")) },
                    links, colors ?: emptyList(), sections,
                )
            }

            val extras = read("extras.json")
            val events = extras.objs("events").map {
                Event(it.int("id")!!, it.str("country")!!, it.str("name")!!, day(it.int("from")!!, false), day(it.int("to")!!, true))
            }
            val partners = extras.objs("partners").map {
                Partner(it.int("id")!!, it.str("name")!!, it.str("user")!!, it.str("password")!!, it.strs("types"))
            }
            val promo = extras.objs("promo_products").map {
                PromoProduct(it.long("id")!!, it.str("country")!!, it.str("name")!!, it.long("product_id"))
            }
            val settingsObj = extras.getAsJsonObject("settings")
            val settings = settingsObj.keySet().associateWith { k ->
                val s = settingsObj.getAsJsonObject(k)
                Settings(s.bool("branches_active") ?: false, s.strs("search_tags"), s.objs("promos"))
            }
            return Data(countries, categories, shops, branches, leaflets, events, partners, promo, settings)
        }
    }
}
