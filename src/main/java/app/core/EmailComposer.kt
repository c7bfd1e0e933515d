package app.core

/**
 * The mail helper handed to ProfileNameUpdater (bound once in AppModules5's storage module, whose
 * EmptyFactory names it EmptyCoreComponent). Its callers use none of its members: the log mail is
 * put together by ProfileNameUpdater itself.
 */
class EmailComposer
