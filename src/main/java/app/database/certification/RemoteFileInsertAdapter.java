package app.database.certification;

import androidx.sqlite.db.SupportSQLiteStatement;

import app.acquisition2.RemoteFileEntity;

import z3.k_2;
import z3.s_2;

public final class RemoteFileInsertAdapter extends k_2 {
    @Override
    public final String c() {
        // The table's keys decide which rows get replaced. Both values are required strings.
        return "INSERT OR REPLACE INTO `remoteFiles` (`reportId`,`type`) VALUES (?,?)";
    }

    @Override
    public final void e(SupportSQLiteStatement statement, Object o) {
        final RemoteFileEntity entity = (RemoteFileEntity) o;
        statement.bindString(1, entity.reportId);
        statement.bindString(2, entity.type);
    }

    public RemoteFileInsertAdapter(s_2 __db) {
        super(__db);
    }
}
