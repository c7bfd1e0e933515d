/*
 * Builds the app's Room database on the file vimeo_create.db and registers all the schema
 * migrations listed here, so Room can move an installed database from its stored version to the
 * current one. Each invoke builds a new VimeoDB object. build() does not open the file; Room opens
 * it on first access, and that is when migrations run and when any migration failure surfaces.
 */
package app.di5

import android.content.Context
import androidx.room.Room
import app.database.migrations.AddVimeoAccountTypeMigration
import app.database.migrations.AddAppsFlyerDataIdMigration
import app.database.migrations.AddCanToggleWatermarkMigration
import app.database.migrations.AddFreeVideoDurationMigration
import app.database.migrations.AddTranscodingParamsMigration
import app.database.migrations.CreateCreationModelMigration
import app.database.migrations.CreateUpsellResourcesMigration
import app.database.migrations.DropCreationTablesMigration
import app.database.migrations.MigrationCreateQuestionResources
import app.database.migrations.MigrationCreateUpsellResources
import app.database.migrations.MigrationAddUpsellCompleteFields
import app.database.migrations.MigrationDropTalnoLioTables
import app.database.migrations.MigrationDropUpsellResources
import app.database.migrations.MigrationQuestionLayoutType
import app.database.migrations.MigrationQuestionRandomizeAnswers
import app.database.migrations.MigrationQuestionResourcesName
import app.database.migrations.MigrationRecreateUpsellResources
import app.database.migrations.MigrationRevertUpsellResources19To18
import app.database.migrations.MigrationRevertUpsellResources20To19
import app.database.migrations.MigrationRevertUserAccount22To21
import app.database.migrations.MigrationUpsellBadgeColors
import app.database.migrations.MigrationUpsellBigBanner
import app.database.migrations.MigrationUpsellColors
import app.database.migrations.MigrationUpsellResourcesTriggers
import app.database.migrations.MigrationUserAccountImageSticker
import app.database.migrations.MigrationUserAccountPrivateMode
import app.database.migrations.MigrationUserAccountVideoMigrationStatus
import app.database.migrations.UserAccountRollbackMigration
import com.valrebex.data.db.VimeoDB
import org.koin.android.ext.koin.androidContext
import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope

object VimeoDbDefinition : Function2<Scope, ParametersHolder, VimeoDB> {
    /**
     * The ParametersHolder is ignored; the file name and the migration list are fixed, so every
     * call produces the same configuration.
     */
    override fun invoke(scope: Scope, params: ParametersHolder): VimeoDB {
        // androidContext() throws if Koin was started without an Android context.
        val context: Context = scope.androidContext()
        // Room matches migrations by their own start and end versions, not by their order in this
        // list; if two cover the same pair of versions, the later one replaces the earlier. No
        // destructive fallback is set, so opening a file whose version has no migration path
        // throws rather than wiping the data. After migrating, Room checks the resulting schema
        // against VimeoDB's entities, and a mismatch also throws.
        return Room.databaseBuilder(context, VimeoDB::class.java, "vimeo_create.db")
            .addMigrations(
                MigrationUserAccountPrivateMode(),
                UserAccountRollbackMigration(),
                DropCreationTablesMigration(),
                AddTranscodingParamsMigration(),
                AddVimeoAccountTypeMigration(),
                AddFreeVideoDurationMigration(),
                AddCanToggleWatermarkMigration(),
                MigrationUserAccountImageSticker(),
                MigrationCreateUpsellResources(),
                MigrationCreateQuestionResources(),
                MigrationRecreateUpsellResources(),
                MigrationUpsellResourcesTriggers(),
                MigrationAddUpsellCompleteFields(),
                MigrationQuestionResourcesName(),
                MigrationQuestionLayoutType(),
                MigrationDropTalnoLioTables(),
                MigrationQuestionRandomizeAnswers(),
                MigrationUpsellBigBanner(),
                MigrationRevertUpsellResources19To18(),
                MigrationUpsellColors(),
                MigrationRevertUpsellResources20To19(),
                MigrationUpsellBadgeColors(),
                MigrationUserAccountVideoMigrationStatus(),
                MigrationRevertUserAccount22To21(),
                MigrationDropUpsellResources(),
                CreateUpsellResourcesMigration(),
                AddAppsFlyerDataIdMigration(),
                CreateCreationModelMigration(),
            )
            .build()
    }
}
