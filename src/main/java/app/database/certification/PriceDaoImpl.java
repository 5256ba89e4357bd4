package app.database.certification;

/**
 * DAO type of the prices table, listed by AppDatabase_Impl. The app reads prices from the backend
 * (app/network/PriceRepository), so nothing queries this table and the DAO has no methods.
 */
public final class PriceDaoImpl {
}
