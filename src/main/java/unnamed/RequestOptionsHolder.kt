package unnamed

/** The transforms of a header image, applied in order: the same thing as [CombinedTransform]. */
typealias RequestOptionsHolder = CombinedTransform
