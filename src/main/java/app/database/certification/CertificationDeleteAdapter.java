package app.database.certification;

import androidx.sqlite.db.SupportSQLiteStatement;

import app.acquisition2.CertificationEntity;

import z3.j_2;
import z3.s_2;

public final class CertificationDeleteAdapter extends j_2 {
    @Override
    public final String c() {
        // The delete matches on reportId alone, and the other fields of the passed entity are
        // ignored.
        return "DELETE FROM `certifications` WHERE `reportId` = ?";
    }

    @Override
    public final void e(SupportSQLiteStatement statement, Object o) {
        statement.bindString(1, ((CertificationEntity) o).reportId);
    }

    public CertificationDeleteAdapter(s_2 __db) {
        super(__db);
    }
}
