// Part of the backend stand-in: the discover feeds (news, knowledge, activities) and the resident's quizzes.
package server;

import com.google.gson.JsonObject;

import java.util.ArrayList;
import java.util.Comparator;
import java.util.List;
import java.util.Map;

import static server.Req.map;
import static server.Req.ok;

class Discovery {

    static final String PAGES = "http://resident-service.example/crra/question/";

    static void register(StubServer s) {
        s.on("appDiscovery/getNewsList", q -> feed(q, "news"));
        s.on("appDiscovery/getKnowledgeList", q -> feed(q, "knowledge"));
        s.on("appDiscovery/getActivityList", q -> feed(q, "activity"));
        s.on("appQuestion/questionUrl", Discovery::questionUrl);
        s.on("appQuestion/getQuestionList", Discovery::questionList);
    }

    static Req.Res feed(Req q, String type) {
        List<JsonObject> list = new ArrayList<>();
        for (JsonObject n : q.s.news) {
            if (type.equals(n.get("type").getAsString())) {
                list.add(n);
            }
        }
        list.sort(Comparator.comparing((JsonObject n) -> n.get("create_time").getAsString()).reversed());
        return ok("查询成功", map("list", q.page(list, "pageNumber")));
    }

    static Req.Res questionUrl(Req q) {
        State.Customer c = q.user();
        return ok("查询成功", map("url", PAGES + "answer.html?customerId=" + c.id + "&token=" + c.token));
    }

    static Req.Res questionList(Req q) {
        State.Customer c = q.user();
        List<State.Quiz> mine = new ArrayList<>();
        int questions = 0;
        int score = 0;
        for (State.Quiz x : q.s.quizzes) {
            if (x.customerId == c.id) {
                mine.add(x);
                questions += x.questionNumber;
                score += x.score;
            }
        }
        mine.sort(Comparator.comparing((State.Quiz x) -> x.createTime).reversed());
        List<Map<String, Object>> list = new ArrayList<>();
        for (State.Quiz x : q.page(mine, "pageNum")) {
            int right = x.questionNumber - x.error;
            list.add(map("questionId", x.questionId, "questionTitle", x.questionTitle, "createTime", x.createTime,
                    "questionNumber", x.questionNumber, "error", x.error, "rightAndError", "答对" + right + "题  答错" + x.error + "题",
                    "percent", right * 100 / x.questionNumber, "score", x.score, "isRight", x.error == 0 ? 1 : 0,
                    "answerUrl", PAGES + "record.html?id=" + x.id + "&customerId=" + c.id + "&token=" + c.token));
        }
        return ok("查询成功", map("questionCustomerVO", map("allQuestion", questions, "allScore", score,
                "questionCustomerListVOList", list)));
    }
}
