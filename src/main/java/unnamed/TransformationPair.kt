package unnamed

/** Two transforms applied in order: the same thing as [CombinedTransform]. */
typealias TransformationPair = CombinedTransform
