/*
 * Enumerates three definition kinds; no behaviour is attached to them here.
 */
package app.di9;

public enum DefinitionKind {Singleton, Factory, Scoped}
