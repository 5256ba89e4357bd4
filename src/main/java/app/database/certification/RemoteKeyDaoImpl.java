package app.database.certification;

/**
 * DAO type of the remote_keys table, listed by AppDatabase_Impl. No paging source reads or writes
 * the table, so the DAO has no methods.
 */
public final class RemoteKeyDaoImpl {
}
