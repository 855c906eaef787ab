// Part of the backend stand-in: photo uploads, kept in memory and served back by GET at the URLs they are answered with.
package server;

import java.util.ArrayList;
import java.util.List;

import static server.Req.check;
import static server.Req.ok;

class ReportPhotos {

    static void register(StubServer s) {
        s.on("uploadPhotos/uploadFileList", ReportPhotos::upload);
    }

    static Req.Res upload(Req q) {
        check(!q.files.isEmpty(), "请选择图片");
        List<String> urls = new ArrayList<>();
        for (Req.Upload f : q.files) {
            String path = "/crra/photos/" + q.s.next() + "_" + f.name;
            q.s.files.put(path, f.data);
            urls.add("https://www.residentapp.example" + path);
        }
        return ok("上传成功", urls);
    }
}
