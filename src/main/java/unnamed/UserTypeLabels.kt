package unnamed

/** The member-type names by code: the same table as RelationTypeNames, under the name the user menu calls. */
typealias UserTypeLabels = RelationTypeNames
