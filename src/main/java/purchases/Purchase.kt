package purchases

/** The outcome of a purchase or purchase check: whether the user is pro, and through which product. */
class Purchase(val isSuccessful: Boolean, val sku: String? = null)
