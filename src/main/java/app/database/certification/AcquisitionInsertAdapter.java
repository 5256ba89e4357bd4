package app.database.certification;

import androidx.sqlite.db.SupportSQLiteStatement;

import app.acquisition2.AcquisitionEntity;

import z3.k_2;
import z3.s_2;

public final class AcquisitionInsertAdapter extends k_2 {
    @Override
    public final String c() {
        // nullif binds an acquisitionId of 0 as NULL, so such an entity does not replace a row
        // keyed 0.
        return "INSERT OR REPLACE INTO `acquisitions` (`acquisitionId`,`reportId`,`acquisitionType`) VALUES (nullif(?, 0),?,?)";
    }

    @Override
    public final void e(SupportSQLiteStatement statement, Object o) {
        final AcquisitionEntity entity = (AcquisitionEntity) o;
        statement.bindLong(1, entity.acquisitionId);
        statement.bindString(2, entity.reportId);
        statement.bindString(3, entity.acquisitionType);
    }

    public AcquisitionInsertAdapter(s_2 __db) {
        super(__db);
    }
}
