package app.database.certification;

import androidx.sqlite.db.SupportSQLiteStatement;

import app.acquisition2.AcquisitionEntity;

import z3.j_2;
import z3.s_2;

public final class AcquisitionDeleteAdapter extends j_2 {
    @Override
    public final String c() {
        // The delete matches on acquisitionId alone, and the rest of the entity is not read.
        return "DELETE FROM `acquisitions` WHERE `acquisitionId` = ?";
    }

    @Override
    public final void e(SupportSQLiteStatement statement, Object o) {
        statement.bindLong(1, ((AcquisitionEntity) o).acquisitionId);
    }

    public AcquisitionDeleteAdapter(s_2 __db) {
        super(__db);
    }
}
