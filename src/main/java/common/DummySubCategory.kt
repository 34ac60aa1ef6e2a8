package common

/** A sub-category key that matches no real sub-category: the starting "nothing picked" choice. */
fun generateDummySubCategory(): String = ""
