package app.di6

// The functions the create flow's interactions are given: the current duration limit in seconds
// (null for none) and whether the account may use stock media.

typealias DurationLimitationFunction = () -> Int?

typealias CurrentDurationLimitationFunction = () -> Int?

typealias StoryDurationLimitationFunction = () -> Int?

typealias HasStockFunction = () -> Boolean
