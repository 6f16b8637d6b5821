package lib.link.preview.meta

/**
 * What a page says about itself; a missing value is empty.
 */
class MetaData(val title: String, val description: String, val imageurl: String)
