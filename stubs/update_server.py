#!/usr/bin/env python3
"""Stand-in for the program's update hosts: the update feed updates6c.xml read from the profile's
web home (key jlogHome), and the release-notes host http://updates.example/releases/ written into
SoftwareUpdateDialog.

It serves a folder (default: updates/ beside this file) like `python3 -m http.server`, and also
answers proxy-style requests ("GET http://host/path"), so a JVM started with
-Dhttp.proxyHost=127.0.0.1 -Dhttp.proxyPort=PORT reaches the written-in host here. Folders are
listed in the Apache style that SoftwareUpdateDialog reads: a line per file, text files marked
"[TXT]", the name after an upper-case HREF=".

    python3 stubs/update_server.py [PORT] [--directory FOLDER]      (PORT 8080 by default)
"""
import argparse
import html
import io
import os
import urllib.parse
from functools import partial
from http.server import SimpleHTTPRequestHandler, ThreadingHTTPServer


class UpdateHandler(SimpleHTTPRequestHandler):

    def translate_path(self, path):
        # a proxy request names the host: keep only its path
        parts = urllib.parse.urlsplit(path)
        if parts.scheme:
            path = parts.path or "/"
        return super().translate_path(path)

    def list_directory(self, path):
        try:
            names = sorted(os.listdir(path), key=str.lower)
        except OSError:
            self.send_error(404, "No permission to list directory")
            return None
        title = "Index of " + html.escape(urllib.parse.urlsplit(self.path).path)
        lines = ["<!DOCTYPE HTML PUBLIC \"-//W3C//DTD HTML 3.2 Final//EN\">",
                 "<HTML><HEAD><TITLE>%s</TITLE></HEAD><BODY>" % title,
                 "<H1>%s</H1>" % title, "<PRE><HR>"]
        for name in names:
            full = os.path.join(path, name)
            if os.path.isdir(full):
                alt, icon, name = "[DIR]", "folder.gif", name + "/"
            elif (self.guess_type(name) or "").startswith("text/"):
                alt, icon = "[TXT]", "text.gif"
            else:
                alt, icon = "[   ]", "unknown.gif"
            lines.append("<IMG SRC=\"/icons/%s\" ALT=\"%s\"> <A HREF=\"%s\">%s</A>"
                         % (icon, alt, urllib.parse.quote(name), html.escape(name)))
        lines.append("<HR></PRE></BODY></HTML>")
        body = ("\n".join(lines) + "\n").encode("utf-8")
        self.send_response(200)
        self.send_header("Content-Type", "text/html; charset=utf-8")
        self.send_header("Content-Length", str(len(body)))
        self.end_headers()
        return io.BytesIO(body)


def main():
    parser = argparse.ArgumentParser(description="update feed and release-notes stand-in")
    parser.add_argument("port", nargs="?", type=int, default=8080)
    parser.add_argument("--directory", "-d",
                        default=os.path.join(os.path.dirname(os.path.abspath(__file__)), "updates"))
    parser.add_argument("--bind", "-b", default="127.0.0.1")
    args = parser.parse_args()
    handler = partial(UpdateHandler, directory=args.directory)
    with ThreadingHTTPServer((args.bind, args.port), handler) as server:
        print("serving %s on %s:%d" % (args.directory, args.bind, server.server_address[1]), flush=True)
        server.serve_forever()


if __name__ == "__main__":
    main()
