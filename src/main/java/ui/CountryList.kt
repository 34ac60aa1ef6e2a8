/*
 * Lists the countries the app supports as a fixed enum. Each entry ties a lowercase two-letter
 * code to a string resource for its display name, a flag drawable and a domain suffix. All values
 * are constructor constants, so entries carry no mutable state. Declaration order sets each
 * entry's ordinal and the order values() returns.
 */
package ui

import androidx.annotation.DrawableRes
import androidx.annotation.Keep
import androidx.annotation.StringRes
import sk.kimbinogreen.kimbino.R

@Keep
enum class CountryList(
    val code: String,
    @StringRes val nameIntRes: Int,
    @DrawableRes val flagIntRes: Int?,
    val apiDomainTld: String
) {

    /**
     * Entries are kept in alphabetical order; inserting one in the middle shifts the ordinal of
     * every later entry, which matters to any code that stores ordinal().
     */
    @Keep Argentina("ar", R.string.country_argentina, R.drawable.flag_circle_argentina, "com.ar"),
    @Keep Australia("au", R.string.country_australia, R.drawable.flag_circle_australia, "com.au"),
    @Keep Austria("at", R.string.country_austria, R.drawable.flag_circle_austria, "at"),
    @Keep Belgium("be", R.string.country_belgium, R.drawable.flag_circle_belgium, "be"),
    @Keep Bosnia ("ba", R.string.country_bosnia_and_herzegovina, R.drawable.flag_circle_bosnia_and_herzegovina, "ba"),
    @Keep Brazil("br", R.string.country_brazil, R.drawable.flag_circle_brazil, "com.br"),
    @Keep Bulgaria("bg", R.string.country_bulgaria, R.drawable.flag_circle_bulgaria, "bg"),
    @Keep Canada("ca", R.string.country_canada_en, R.drawable.flag_circle_canada, "ca"),
    @Keep Chile("cl", R.string.country_chile, R.drawable.flag_circle_chile, "cl"),
    @Keep Colombia("co", R.string.country_colombia, R.drawable.flag_circle_colombia, "com.co"),
    @Keep Croatia("hr", R.string.country_croatia, R.drawable.flag_circle_croatia, "hr"),
    @Keep Cyprus("cy", R.string.country_cyprus, R.drawable.flag_circle_cyprus, "com.cy"),
    @Keep Czech("cz", R.string.country_czhech_republic, R.drawable.flag_circle_czech, "cz"),
    @Keep Denmark("dk", R.string.country_denmark, R.drawable.flag_circle_denmark, "dk"),
    @Keep Estonia("ee", R.string.country_estonia, R.drawable.flag_circle_estonia, "ee"),
    @Keep Finland("fi", R.string.country_finland, R.drawable.flag_circle_finland, "fi"),
    @Keep France("fr", R.string.country_france, R.drawable.flag_circle_france, "fr"),
    @Keep Germany("de", R.string.country_germany, R.drawable.flag_circle_germany, "de"),
    /**
     * This constant's name uses a different case style from the others, so its name() is
     * "GREAT_BRITAIN"; renaming it changes the string valueOf expects.
     */
    @Keep GREAT_BRITAIN("gb", R.string.country_great_britain, R.drawable.flag_circle_great_britain, "co.uk"),
    @Keep Greece("gr", R.string.country_greece, R.drawable.flag_circle_greece, "gr"),
    @Keep Hungary("hu", R.string.country_hungary, R.drawable.flag_circle_hungary, "hu"),
    @Keep Italy("it", R.string.country_italy, R.drawable.flag_circle_italy, "it"),
    @Keep Japan("jp", R.string.country_japan, R.drawable.flag_circle_japan, "jp"),
    @Keep Korea("kr", R.string.country_korea, R.drawable.flag_circle_korea, "kr"),
    @Keep Latvia("lv", R.string.country_latvia, R.drawable.flag_circle_latvia, "lv"),
    @Keep Lithuania("lt", R.string.country_lithuania, R.drawable.flag_circle_lithuania, "lt"),
    @Keep Mexico("mx", R.string.country_mexico, R.drawable.flag_circle_mexico, "mx"),
    @Keep Netherlands("nl", R.string.country_netherlands, R.drawable.flag_circle_netherland, "nl"),
    @Keep NewZealand("nz", R.string.country_new_zealand, R.drawable.flag_circle_new_zealand, "nz"),
    @Keep Nigeria("ng", R.string.country_nigeria, R.drawable.flag_circle_nigeria, "ng"),
    @Keep Norway("no", R.string.country_norway, R.drawable.flag_circle_norway, "no"),
    @Keep Peru("pe", R.string.country_peru, R.drawable.flag_circle_peru, "pe"),
    @Keep Poland("pl", R.string.country_poland, R.drawable.flag_circle_poland, "pl"),
    @Keep Portugal("pt", R.string.country_portugal, R.drawable.flag_circle_portugal, "pt"),
    @Keep Romania("ro", R.string.country_romania, R.drawable.flag_circle_romania, "ro"),
    @Keep Serbia("rs", R.string.country_serbia, R.drawable.flag_circle_serbia, "rs"),
    @Keep Slovakia("sk", R.string.country_slovakia, R.drawable.flag_circle_slovakia, "sk"),
    @Keep Slovenia("si", R.string.country_slovenia, R.drawable.flag_circle_slovenia, "si"),
    @Keep SouthAfrica("za", R.string.country_republic_of_south_africa, R.drawable.flag_circle_south_africa, "co.za"),
    @Keep Spain("es", R.string.country_spain, R.drawable.flag_circle_spain, "es"),
    @Keep Sweden("se", R.string.country_sweden, R.drawable.flag_circle_sweden, "se"),
    @Keep Switzerland("ch", R.string.country_switzerland, R.drawable.flag_circle_switzerland, "ch"),
    @Keep Turkey("tr", R.string.country_turkey, R.drawable.flag_circle_turkey, "com.tr"),
    @Keep UAE("ae", R.string.country_united_arab_emirates, R.drawable.flag_circle_united_arab_emirates, "ae"),
    @Keep Ukraine("ua", R.string.country_ukraine, R.drawable.flag_circle_ukraine, "com.ua"),
    /**
     * Last entry, so its ordinal is the highest; new countries appended after it leave existing
     * ordinals unchanged.
     */
    @Keep USA("us", R.string.country_usa, R.drawable.flag_circle_usa, "com")

}
