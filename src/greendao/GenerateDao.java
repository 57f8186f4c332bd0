import org.greenrobot.greendao.generator.DaoGenerator;
import org.greenrobot.greendao.generator.Entity;
import org.greenrobot.greendao.generator.Schema;

/**
 * Build step (run by the pom): writes DaoMaster, DaoSession and one XBeanDao per entity of
 * com.rensalia.timecontrol.Bean.SQL into the folder given as the first argument. The entities
 * themselves are the hand-written classes in src/main/java.
 */
public class GenerateDao {
    public static void main(String[] args) throws Exception {
        Schema schema = new Schema(1, "com.rensalia.timecontrol.Bean.SQL");

        Entity event = entity(schema, "EventBean");
        event.addStringProperty("title");
        event.addStringProperty("date");
        event.addStringProperty("detail");

        Entity dayPlan = entity(schema, "DayPlanBean");
        dayPlan.addStringProperty("savetime");
        dayPlan.addStringProperty("day");
        dayPlan.addStringProperty("time");
        dayPlan.addStringProperty("detail");
        dayPlan.addBooleanProperty("important").notNull();

        Entity notice = entity(schema, "NoticeBean");
        notice.addStringProperty("target");
        notice.addStringProperty("detail");

        Entity works = entity(schema, "WorksBean");
        works.addStringProperty("title");
        works.addStringProperty("startTime");
        works.addStringProperty("time");

        new java.io.File(args[0]).mkdirs();
        new DaoGenerator().generateAll(schema, args[0]);
    }

    private static Entity entity(Schema schema, String name) {
        Entity entity = schema.addEntity(name);
        entity.addIdProperty().autoincrement();
        entity.setSkipGeneration(true);
        return entity;
    }
}
