/*
 * A concrete IdNameMap that adds no members of its own.
 */
package app.idmap;

public final class ErrorCodeMap extends IdNameMap {
}
